/*
 * Produces a separate copy of a canvas item. ViewFactory builds a fresh item of the same type with
 * the same bitmap, and every model property is copied across. The new views are then updated from
 * the copied values, because the factory only applied its own defaults. The source item must
 * already have a container with RelativeLayout.LayoutParams, which restoreViews supplies for items
 * read from disk.
 */
package app.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.cytator.textgram.writeonphotos.classes.CustomTextView;
import com.cytator.textgram.writeonphotos.classes.Views;

/**
 * Copies a canvas item: a new item of the same type, with the same picture, place, size,
 * rotation and every text or image property, shown the same way.
 */
public class ViewDuplicator {

    public Views duplicate(Context context, Views item) {
        // For a text item the factory ignores the bitmap; for a picture, both items show the same
        // Bitmap object.
        Views copy = new ViewFactory().create(context, item.getType(), item.getImagebitmap());
        copy.setRlx(item.getRlx());
        copy.setRly(item.getRly());
        copy.setRlwidth(item.getRlwidth());
        copy.setRlheight(item.getRlheight());
        copy.setRlrotation(item.getRlrotation());
        copy.setOpacity(item.getOpacity());
        copy.setColorFilter(item.getColorFilter());
        copy.setText(item.getText());
        copy.setTextcolor(item.getTextcolor());
        copy.setTextsize(item.getTextsize());
        copy.setTextlinespace(item.getTextlinespace());
        copy.setGravity(item.getGravity());
        copy.setTextstyle(item.getTextstyle());
        copy.setTextstyletype(item.getTextstyletype());
        copy.setTextstyleindex(item.getTextstyleindex());
        copy.setTextstylepath(item.getTextstylepath());
        copy.setTextunderline(item.isTextunderline());
        copy.setHighlight(item.isHighlight());
        copy.setTextHighlightColor(item.getTextHighlightColor());
        copy.setStroke(item.isStroke());
        copy.setStrokeColor(item.getStrokeColor());
        copy.setStrokeWidth(item.getStrokeWidth());
        copy.setShadow(item.isShadow());
        copy.setShadowColor(item.getShadowColor());
        copy.setShadowSize(item.getShadowSize());
        copy.setShadowX(item.getShadowX());
        copy.setShadowY(item.getShadowY());

        RelativeLayout rl = copy.getRl();
        // same size, margins and place as the original's container
        rl.setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) item.getRl().getLayoutParams()));
        // Translation is applied on top of the margins, so an offset from dragging carries over to
        // the copy.
        rl.setTranslationX(item.getRl().getTranslationX());
        rl.setTranslationY(item.getRl().getTranslationY());
        // The rotation comes from the copied model value, not from the original view.
        rl.setRotation(copy.getRlrotation());

        if (copy.getType() == 0) {
            CustomTextView tv = copy.getTv();
            tv.setText(copy.getText());
            tv.setTextColor(copy.getTextcolor());
            tv.setTextSize(copy.getTextsize());
            // Extra pixels are added between lines, with the spacing multiplier left at 1.
            tv.setLineSpacing(copy.getTextlinespace(), 1);
            tv.setGravity(copy.getGravity());
            tv.setTypeface(copy.getTextstyle());
            if (copy.isTextunderline()) {
                // The underline is only ever added, because the factory's fresh view has no flag
                // to clear.
                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            // The highlight is drawn as the text view's background, which is transparent when the
            // highlight is off.
            tv.setBackgroundColor(copy.isHighlight() ? copy.getTextHighlightColor() : Color.TRANSPARENT);
            tv.setStroke(copy.isStroke());
            tv.setStrokeColor(copy.getStrokeColor());
            tv.setStrokeWidth(copy.getStrokeWidth());
            tv.setShadow(copy.isShadow());
            tv.setShadowColor(copy.getShadowColor());
            // Shadow values are truncated to whole pixels for CustomTextView.
            tv.setShadowWidth((int) copy.getShadowSize());
            tv.setShadowX((int) copy.getShadowX());
            tv.setShadowY((int) copy.getShadowY());
        } else {
            // Opacity 0–100 maps to alpha: 75 gives 0.75.
            copy.getIv().setAlpha(copy.getOpacity() / 100.0f);
            // -1 is the factory's marker for no tint; any other value tints the picture.
            if (copy.getColorFilter() != -1) {
                copy.getIv().setColorFilter(copy.getColorFilter());
            }
        }
        return copy;
    }
}
