/*
 * TextView that paints its text up to three times per frame: a normal pass, then a shadow pass if
 * enabled, then an outline pass in strokeColor if enabled. Stroke color and width come from the
 * StrokeTextView XML attributes or from the setters; the shadow values come only from the setters.
 * All passes share the TextView's own Paint, so onDraw must undo each pass's changes before the
 * next one.
 */
package com.cytator.textgram.writeonphotos.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cytator.textgram.writeonphotos.R;

public class CustomTextView extends AppCompatTextView {

    private static final int DEFAULT_STROKE_WIDTH = 0;

    private int strokeColor;
    private float strokeWidth;

    private boolean isShadow = false;
    private float shadowWidth;
    private float shadowX;
    private float shadowY;
    private int shadowColor;
    private boolean isStroke = false;
    public Paint paint;

    public CustomTextView(Context context) {
        this(context, null, 0);

        paint = this.getPaint();
    }

    /**
     * The style is reset to FILL first because the previous frame's stroke pass leaves it as
     * STROKE. The current text color is saved so it can be restored after the stroke pass replaces
     * it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
        int textColor = getCurrentTextColor();

        if (isShadow) {
            paint.setShadowLayer(shadowWidth, shadowX, shadowY, shadowColor);
            // Removing any shader makes the shadow pass draw with the plain text color.
            paint.setShader(null);
            super.onDraw(canvas);
            paint.clearShadowLayer();
        }

        if (isStroke) {
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The color goes through setTextColor and not paint.setColor, because TextView's
            // drawing sets the paint color from its current text color and would override a direct
            // paint change.
            setTextColor(strokeColor);
            super.onDraw(canvas);
        }


        setTextColor(textColor);

    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        paint = this.getPaint();
    }

    /**
     * In XML, strokeWidth is read as dp and converted to pixels once. For example, 2 dp at density
     * 3 gives (int)(6 + 0.5) = 6 px.
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = this.getPaint();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
            strokeColor = a.getColor(R.styleable.StrokeTextView_strokeColor, this.getCurrentTextColor());
            strokeWidth = a.getFloat(R.styleable.StrokeTextView_strokeWidth, DEFAULT_STROKE_WIDTH);
            a.recycle();
        } else {
            strokeColor = this.getCurrentTextColor();
            strokeWidth = DEFAULT_STROKE_WIDTH;
        }

        strokeWidth = (float) dpToPx(context, strokeWidth);

    }

    /**
     * Adds 0.5 before truncating, so positive values round half up. For example, 1.3 dp at density
     * 2 gives 2.6 + 0.5 = 3.1, which becomes 3.
     */
    public static int dpToPx(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setShadow(boolean shadow) {
        isShadow = shadow;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
    }

    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
    }

    public void setStroke(boolean stroke) {
        isStroke = stroke;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Takes pixels directly, with no dp conversion, unlike the XML path. CanvasView passes an
     * already scaled, rounded width.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

}
