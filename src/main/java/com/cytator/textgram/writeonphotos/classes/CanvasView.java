/*
 * Builds a stack of fixed 1080 by 1080 layers inside a private RelativeLayout and draws that
 * layout onto this view's canvas. The constructor calls setdata once, so the stack shows the
 * values of the passed objects at that moment; later edits appear only after setdata runs again.
 * From bottom to top the layers are: background bitmap, tinted overlay, optional shape, the text
 * and image items, optional mask, optional border. scale multiplies item sizes, positions,
 * margins, paddings, text size, line spacing, and stroke and shadow values. It does not change
 * rotation, opacity or the 1080 layer size.
 */
package com.cytator.textgram.writeonphotos.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytator.textgram.writeonphotos.R;

import java.util.ArrayList;

import app.common.QuoteStorage;

public class CanvasView extends View {
    public Context mContext;
    public ArrayList<Views> alViews;
    public float scale;
    public Backgrounds mBackground;
    public Frame mShape,mMask,mBorder;

    public RelativeLayout root;

    /**
     * alViews, mBackground and the three Frames must be non-null, because setdata dereferences
     * every one of them right away.
     */
    public CanvasView(Context mContext, float mScale, ArrayList<Views> alViews, Backgrounds mBackground, Frame mShape, Frame mMask, Frame mBorder) {
        super(mContext);
        this.mContext = mContext;
        this.scale = mScale;
        this.alViews = alViews;
        this.mBackground = mBackground;
        this.mShape = mShape;
        this.mMask = mMask;
        this.mBorder = mBorder;

        setdata();
    }

    /**
     * root is never attached to a window, so nothing else measures or lays it out. Doing both
     * against the canvas size on every draw lets the same tree draw into any canvas, including one
     * backed by a Bitmap. Children keep their fixed 1080 sizes, so any part beyond the canvas edge
     * is not seen.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        root.measure(canvas.getWidth(), canvas.getHeight());
        root.layout(0, 0, canvas.getWidth(), canvas.getHeight());

        root.draw(canvas);
    }

    /**
     * Keeps root in step with the view size. onDraw repeats this with the canvas size, and that
     * size is the one used for drawing.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        root.measure(w, h);
        root.layout(0, 0, w, h);

    }

    /**
     * Creates a new root on each call and drops the previous one. Children are added back to
     * front, because a RelativeLayout draws later children on top.
     */
    public void setdata() {
        root = new RelativeLayout(mContext);
        root.setLayoutParams(new RelativeLayout.LayoutParams(1080, 1080));

        ImageView ivBackground = new ImageView(mContext);
        ivBackground.setLayoutParams(new RelativeLayout.LayoutParams(1080, 1080));
        ivBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        // The bitmap is built from the whole Backgrounds object. FIT_XY stretches it to the 1080
        // square whatever its aspect ratio.
        ivBackground.setImageBitmap(QuoteStorage.createBackgroundBitmap(mContext,mBackground));
        root.addView(ivBackground);

        RelativeLayout overlay = new RelativeLayout(mContext);
        overlay.setBackgroundColor(mBackground.getOverlayColor());
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(1080, 1080));
        // Opacity is a percentage, so 40 draws the overlay color at alpha 0.4 over the background.
        overlay.setAlpha(mBackground.getOverlayOpacity() / 100f);
        root.addView(overlay);

        if(mShape.isEnable()) {
            ImageView ivShape = new ImageView(mContext);
            ivShape.setLayoutParams(new RelativeLayout.LayoutParams(1080, 1080));
            // Padding shrinks the shape inside the square. For example, padding 20 at scale 0.5
            // gives a 10 px inset on each side.
            int ivShapePadding = (int) (mShape.getPadding() * scale);
            ivShape.setPadding(ivShapePadding, ivShapePadding, ivShapePadding, ivShapePadding);

            ivShape.setScaleType(ImageView.ScaleType.FIT_XY);
            ivShape.setImageBitmap(QuoteStorage.loadShapeBitmap(mContext,mShape));
            // setColorFilter(int) tints with SRC_ATOP: every visible pixel of the shape takes
            // getColor while keeping its own alpha.
            ivShape.setColorFilter(mShape.getColor());
            ivShape.setAlpha(mShape.getOpacity() / 100f);
            root.addView(ivShape);
        }

        RelativeLayout rlAddedViews = new RelativeLayout(mContext);
        rlAddedViews.setLayoutParams(new RelativeLayout.LayoutParams(1080, 1080));
        root.addView(rlAddedViews);

        // Each item becomes an outer layout sized and placed by scale, holding an inner layout
        // inset by a margin. For example, rlx 200 at scale 0.5 gives x = 100; the cast truncates,
        // so 201 gives 100 as well.
        for (int i = 0; i < alViews.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setId(R.id.mainview);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (alViews.get(i).getRlwidth() * scale), (int) (alViews.get(i).getRlheight() * scale));
            // getDimension returns pixels for the current display, and these are then scaled like
            // the stored values.
            layoutParams.rightMargin = (int) (getResources().getDimension(R.dimen.view_right_margin) * scale);
            layoutParams.bottomMargin = (int) (getResources().getDimension(R.dimen.view_bottom_margin) * scale);
            relativeLayout.setX((int) (alViews.get(i).getRlx() * scale));
            relativeLayout.setY((int) (alViews.get(i).getRly() * scale));
            // Rotation is in degrees around the item's center, the default pivot. It is not
            // scaled.
            relativeLayout.setRotation(alViews.get(i).getRlrotation());
            relativeLayout.setLayoutParams(layoutParams);

            RelativeLayout rlInnerView = new RelativeLayout(mContext);
            ViewGroup.MarginLayoutParams marginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            marginLayoutParams.setMargins((int) (getResources().getDimension(R.dimen.sub_view_margin) * scale), (int) (getResources().getDimension(R.dimen.sub_view_margin) * scale), (int) (getResources().getDimension(R.dimen.sub_view_margin) * scale),
                    (int) (getResources().getDimension(R.dimen.sub_view_margin) * scale));
            rlInnerView.setLayoutParams(marginLayoutParams);
            relativeLayout.addView(rlInnerView);

            // Type 0 is text and type 1 is an image. Any other type leaves an empty frame.
            if (alViews.get(i).getType() == 0) {
                CustomTextView ctvTxt = new CustomTextView(mContext);

                ctvTxt.setText(alViews.get(i).getText());
                ctvTxt.setTextColor(alViews.get(i).getTextcolor());
                // setTextSize treats the number as sp and scales it by the display's font density.
                // The size is truncated first, so 37 at scale 0.5 becomes 18, not 18.5.
                ctvTxt.setTextSize((int) (alViews.get(i).getTextsize() * scale));
                // The first argument is extra spacing in pixels added to each line; the multiplier
                // of 1 leaves the base line height unchanged.
                ctvTxt.setLineSpacing((int) (alViews.get(i).getTextlinespace() * scale), 1);
                ctvTxt.setGravity(alViews.get(i).getGravity());
                ctvTxt.setTypeface(alViews.get(i).getTextstyle());
                ctvTxt.setAlpha(alViews.get(i).getOpacity() / 100f);
                // The underline bit is set or cleared explicitly, so the result does not depend on
                // the paint's earlier flags.
                if (alViews.get(i).isTextunderline())
                    ctvTxt.setPaintFlags(ctvTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                else
                    ctvTxt.setPaintFlags(ctvTxt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));

                // The highlight colors the whole text view, which spans the full item width and
                // wraps its height.
                if (alViews.get(i).isHighlight())
                    ctvTxt.setBackgroundColor(alViews.get(i).getTextHighlightColor());

                if (alViews.get(i).isStroke()) {
                    // Stroke width and shadow size are rounded, while shadow offsets are
                    // truncated. For example, at scale 0.5 a width of 3 becomes 2, but an offset
                    // of 3 becomes 1.
                    int mStrokeSize = Math.round(alViews.get(i).getStrokeWidth() * scale);
                    ctvTxt.setStroke(true);
                    ctvTxt.setStrokeColor(alViews.get(i).getStrokeColor());
                    ctvTxt.setStrokeWidth(mStrokeSize);
                    ctvTxt.invalidate();
                }

                if (alViews.get(i).isShadow()) {
                    ctvTxt.setShadow(true);
                    ctvTxt.setShadowX((int) (alViews.get(i).getShadowX() * scale));
                    ctvTxt.setShadowY((int) (alViews.get(i).getShadowY() * scale));
                    ctvTxt.setShadowWidth(Math.round(alViews.get(i).getShadowSize() * scale));
                    ctvTxt.setShadowColor(alViews.get(i).getShadowColor());
                    ctvTxt.invalidate();
                }

                // Full width lets the item's gravity align the text inside the item.
                ctvTxt.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                rlInnerView.addView(ctvTxt);

            } else if (alViews.get(i).getType() == 1) {
                ImageView imageview = new ImageView(mContext);
                imageview.setImageBitmap(alViews.get(i).getImagebitmap());
                imageview.setAlpha(alViews.get(i).getOpacity() / 100.0f);
                // -1 marks "no tint". Because -1 is the same value as opaque white 0xFFFFFFFF,
                // white cannot be stored as a tint.
                if (alViews.get(i).getColorFilter() != -1)
                    imageview.setColorFilter(alViews.get(i).getColorFilter());
                imageview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                rlInnerView.addView(imageview);
            }

            root.addView(relativeLayout);


        }

        // The mask is stretched to the square and faded by its opacity, with no padding or tint,
        // unlike the shape and the border.
        if(mMask.isEnable()) {
            ImageView ivMask = new ImageView(mContext);
            ivMask.setLayoutParams(new RelativeLayout.LayoutParams(1080, 1080));
            ivMask.setScaleType(ImageView.ScaleType.FIT_XY);
            ivMask.setImageBitmap(QuoteStorage.createMaskBitmap(mContext,mMask));
            ivMask.setAlpha(mMask.getOpacity() / 100f);
            root.addView(ivMask);

        }
        // The border is padded and tinted like the shape. It is added last, so it covers every
        // other layer.
        if(mBorder.isEnable()) {
            ImageView ivBorder = new ImageView(mContext);
            ivBorder.setLayoutParams(new RelativeLayout.LayoutParams(1080, 1080));
            int ivBorderPadding = (int) (mBorder.getPadding() * scale);
            ivBorder.setPadding(ivBorderPadding, ivBorderPadding, ivBorderPadding, ivBorderPadding);
            ivBorder.setScaleType(ImageView.ScaleType.FIT_XY);
            ivBorder.setImageBitmap(QuoteStorage.createBorderBitmap(mContext,mBorder));
            ivBorder.setColorFilter(mBorder.getColor());
            ivBorder.setAlpha(mBorder.getOpacity() / 100f);
            root.addView(ivBorder);
        }
    }
}
