/*
 * Creates new canvas items with defaults sized to the screen width: a text item takes three
 * quarters of it and wraps its height, while a picture is fitted into IMAGE_BOX and centred. The
 * item is placed by its left and top margins, which mirror its rlx and rly. A layout listener
 * keeps rlwidth and rlheight equal to the container's laid-out size. ViewDuplicator calls create
 * and then overwrites these defaults.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.CustomTextView;
import com.cytator.textgram.writeonphotos.classes.Views;

/**
 * Builds a canvas item: a container (id mainview) holding an inner layout inset by
 * sub_view_margin with the text or image, and three handles in its corners: remove (top left),
 * edit text (top right) and zoom (id zoom, bottom right). Child 0 of the container is the inner
 * layout, which the editor frames while the item is selected.
 */
public class ViewFactory {

    /** Side in px of the box a new picture is fitted into, as the editor does after a crop. */
    public static final int IMAGE_BOX = 380;

    public Views create(Context context, int type, Bitmap bitmap) {
        final Views item = new Views();
        // The full display width, taken as the side of the square canvas the item is placed on.
        int side = context.getResources().getDisplayMetrics().widthPixels;
        int margin = (int) context.getResources().getDimension(R.dimen.sub_view_margin);
        item.setType(type);
        // Opacity is a 0–100 percentage, and a colour filter of -1 means untinted; ViewDuplicator
        // checks for that marker.
        item.setOpacity(100);
        item.setColorFilter(-1);

        RelativeLayout rl = new RelativeLayout(context);
        rl.setId(R.id.mainview);
        RelativeLayout inner = new RelativeLayout(context);
        inner.setId(View.generateViewId());
        RelativeLayout.LayoutParams params;
        if (type == 0) {
            item.setText(context.getResources().getString(R.string.str_default_text));
            item.setTextcolor(Color.BLACK);
            // The size is in sp, the unit that the one-argument TextView.setTextSize uses.
            item.setTextsize(25);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setTextstyle(Typeface.DEFAULT);
            item.setTextHighlightColor(Color.parseColor("#fffc00"));
            item.setStrokeColor(Color.WHITE);
            item.setStrokeWidth(2);
            item.setShadowColor(Color.DKGRAY);
            item.setShadowSize(5);
            item.setShadowX(3);
            item.setShadowY(3);
            CustomTextView tv = new CustomTextView(context);
            tv.setText(item.getText());
            tv.setTextColor(item.getTextcolor());
            tv.setTextSize(item.getTextsize());
            tv.setGravity(item.getGravity());
            tv.setTypeface(item.getTextstyle());
            tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            inner.addView(tv);
            item.setTv(tv);
            // the text keeps its own height; the width is three quarters of the square canvas
            params = new RelativeLayout.LayoutParams(side * 3 / 4, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Example: on a 1080 px screen the text is 810 wide at x 135 and y 360, so it is
            // centred horizontally.
            item.setRlwidth(params.width);
            item.setRlx(side / 8);
            item.setRly(side / 3);
        } else {
            // the picture is fitted into the box, keeping its aspect ratio
            int width = IMAGE_BOX, height = IMAGE_BOX;
            // A null bitmap for a picture item throws here. Example: a 1200x800 picture gives a
            // height of 800 * 380 / 1200 = 253, a 380x253 box; a square picture keeps 380x380.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                height = bitmap.getHeight() * IMAGE_BOX / bitmap.getWidth();
            } else if (bitmap.getHeight() > bitmap.getWidth()) {
                width = bitmap.getWidth() * IMAGE_BOX / bitmap.getHeight();
            }
            ImageView iv = new ImageView(context);
            iv.setImageBitmap(bitmap);
            iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            inner.addView(iv);
            item.setIv(iv);
            item.setImagebitmap(bitmap);
            params = new RelativeLayout.LayoutParams(width, height);
            item.setRlwidth(width);
            item.setRlheight(height);
            // Centred on the canvas: a 380x253 box on a 1080 px screen sits at x 350 and y 413.
            item.setRlx((side - width) / 2);
            item.setRly((side - height) / 2);
        }
        // restoreViews uses the same margins, so rebuilt items lay out like new ones.
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.view_right_margin);
        params.bottomMargin = (int) context.getResources().getDimension(R.dimen.view_bottom_margin);
        // placed by its margins, as the editor moves, rotates and crops it
        params.leftMargin = (int) item.getRlx();
        params.topMargin = (int) item.getRly();
        rl.setLayoutParams(params);

        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                type == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : RelativeLayout.LayoutParams.MATCH_PARENT);
        // The handles are twice the margin across, so at each corner they straddle the inset edge
        // of the content.
        innerParams.setMargins(margin, margin, margin, margin);
        inner.setLayoutParams(innerParams);
        rl.addView(inner);

        ImageView remove = handle(context, margin * 2, Color.parseColor("#e86365"), android.R.drawable.ic_menu_delete);
        ((RelativeLayout.LayoutParams) remove.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl.addView(remove);
        item.setImgRemove(remove);

        ImageView edit = handle(context, margin * 2, Color.parseColor("#02b875"), android.R.drawable.ic_menu_edit);
        ((RelativeLayout.LayoutParams) edit.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.addView(edit);
        item.setImgRotate(edit);

        ImageView zoom = handle(context, margin * 2, Color.parseColor("#4294ef"), android.R.drawable.ic_menu_zoom);
        zoom.setId(R.id.zoom);
        RelativeLayout.LayoutParams zoomParams = (RelativeLayout.LayoutParams) zoom.getLayoutParams();
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // aligned to the inner layout's bottom rather than the parent's, so a text item can keep
        // its wrapped height; the negative margin moves it down into the container's margin
        zoomParams.addRule(RelativeLayout.ALIGN_BOTTOM, inner.getId());
        zoomParams.bottomMargin = -margin;
        rl.addView(zoom);
        item.setImgZoom(zoom);
        if (type != 0) {
            // A picture has no text to edit; INVISIBLE hides the handle but still keeps its space
            // in the layout.
            edit.setVisibility(View.INVISIBLE);
        }

        // the model follows the size shown, so drawing and saving use it
        rl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // This runs after every layout pass, so the sizes are real only once the item has
                // been laid out; before that, a new text item has no height set, which
                // restoreViews treats as WRAP_CONTENT.
                item.setRlwidth(right - left);
                item.setRlheight(bottom - top);
            }
        });
        item.setRl(rl);
        return item;
    }

    /**
     * A circular coloured button, size px on each side, with the icon fitted in its centre; it
     * sits at the container's top left until a layout rule moves it.
     */
    private static ImageView handle(Context context, int size, int color, int icon) {
        ImageView handle = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        handle.setBackground(circle);
        handle.setImageResource(icon);
        handle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        handle.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        return handle;
    }
}
