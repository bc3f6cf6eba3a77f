/*
 * Bean holding a canvas item's live views next to its saved state. After the item is read back
 * from JSON, every transient field is null, so the views, typeface and bitmap must be set again
 * before use. No setter checks or copies anything. Getters return the stored objects, so changing
 * a returned view changes the item on the canvas.
 */
package com.cytator.textgram.writeonphotos.classes;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One canvas item (type 0 text, 1 image): its views on the canvas (the container rl, the text or
 * image view and the zoom, edit and remove handles) and every property the panels set. Position
 * and size are in screen px; opacity is 0 to 100; colorFilter -1 means none. The views, the
 * typeface and the bitmap are transient, so the item saves as plain JSON.
 */
public class Views {
    private transient RelativeLayout rl;
    private transient CustomTextView tv;
    private transient ImageView iv;
    private transient ImageView imgZoom;
    private transient ImageView imgRotate;
    private transient ImageView imgRemove;
    /**
     * Not checked against 0 or 1; any int is stored.
     */
    private int type;
    /**
     * rlx and rly are floats while width and height are ints, so a position may be fractional but
     * a size is whole px.
     */
    private float rlx;
    private float rly;
    private int rlwidth;
    /**
     * Because position and size are stored in screen px rather than as fractions of the canvas, a
     * design loaded on a different screen size keeps the same pixel values.
     */
    private int rlheight;
    /**
     * Stored as given; nothing here wraps it to a range.
     */
    private float rlrotation;
    /**
     * Kept on the 0 to 100 scale; nothing here converts it to a View alpha.
     */
    private int opacity;
    /**
     * Saved with the item; null on a new object until set.
     */
    private String text;
    private int textcolor;
    private int textsize;
    private int textlinespace;
    private int gravity;
    /**
     * Transient, so after loading only textstyletype, textstyleindex and textstylepath remain
     * saved to describe the font.
     */
    private transient Typeface textstyle;
    private int textstyletype;
    private int textstyleindex;
    private String textstylepath;
    /**
     * highlight, stroke and shadow each pair a flag with its own colour and sizes. The values are
     * kept while the flag is off, so turning it back on restores them.
     */
    private boolean textunderline;
    private boolean highlight;
    private int textHighlightColor;
    private boolean stroke;
    private int strokeColor;
    private int strokeWidth;
    private boolean shadow;
    private int shadowColor;
    private float shadowSize;
    private float shadowX;
    private float shadowY;
    /**
     * Transient: a loaded image item holds no bitmap until one is set again.
     */
    private transient Bitmap imagebitmap;
    /**
     * Starts at 0 on a new object; the none value -1 has to be set explicitly.
     */
    private int colorFilter;

    public RelativeLayout getRl() {
        return rl;
    }

    /**
     * Only the reference is kept; this class never adds the view to, or removes it from, any
     * layout.
     */
    public void setRl(RelativeLayout rl) {
        this.rl = rl;
    }

    public CustomTextView getTv() {
        return tv;
    }

    public void setTv(CustomTextView tv) {
        this.tv = tv;
    }

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    /**
     * Null until the item's views are built and set, and again after loading from JSON.
     */
    public ImageView getImgZoom() {
        return imgZoom;
    }

    public void setImgZoom(ImageView imgZoom) {
        this.imgZoom = imgZoom;
    }

    public ImageView getImgRotate() {
        return imgRotate;
    }

    public void setImgRotate(ImageView imgRotate) {
        this.imgRotate = imgRotate;
    }

    public ImageView getImgRemove() {
        return imgRemove;
    }

    public void setImgRemove(ImageView imgRemove) {
        this.imgRemove = imgRemove;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getRlx() {
        return rlx;
    }

    public void setRlx(float rlx) {
        this.rlx = rlx;
    }

    public float getRly() {
        return rly;
    }

    public void setRly(float rly) {
        this.rly = rly;
    }

    public int getRlwidth() {
        return rlwidth;
    }

    public void setRlwidth(int rlwidth) {
        this.rlwidth = rlwidth;
    }

    public int getRlheight() {
        return rlheight;
    }

    public void setRlheight(int rlheight) {
        this.rlheight = rlheight;
    }

    public float getRlrotation() {
        return rlrotation;
    }

    public void setRlrotation(float rlrotation) {
        this.rlrotation = rlrotation;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public int getTextlinespace() {
        return textlinespace;
    }

    public void setTextlinespace(int textlinespace) {
        this.textlinespace = textlinespace;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Null after loading from JSON or before setTextstyle is called, so callers must check or set
     * it again.
     */
    public Typeface getTextstyle() {
        return textstyle;
    }

    public void setTextstyle(Typeface textstyle) {
        this.textstyle = textstyle;
    }

    public int getTextstyletype() {
        return textstyletype;
    }

    public void setTextstyletype(int textstyletype) {
        this.textstyletype = textstyletype;
    }

    public int getTextstyleindex() {
        return textstyleindex;
    }

    public void setTextstyleindex(int textstyleindex) {
        this.textstyleindex = textstyleindex;
    }

    public String getTextstylepath() {
        return textstylepath;
    }

    public void setTextstylepath(String textstylepath) {
        this.textstylepath = textstylepath;
    }

    public boolean isTextunderline() {
        return textunderline;
    }

    public void setTextunderline(boolean textunderline) {
        this.textunderline = textunderline;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public int getTextHighlightColor() {
        return textHighlightColor;
    }

    public void setTextHighlightColor(int textHighlightColor) {
        this.textHighlightColor = textHighlightColor;
    }

    public boolean isStroke() {
        return stroke;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
    }

    public float getShadowX() {
        return shadowX;
    }

    public void setShadowX(float shadowX) {
        this.shadowX = shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }

    public void setShadowY(float shadowY) {
        this.shadowY = shadowY;
    }

    public Bitmap getImagebitmap() {
        return imagebitmap;
    }

    /**
     * The object itself is stored, not a copy; recycling or changing it elsewhere affects this
     * item.
     */
    public void setImagebitmap(Bitmap imagebitmap) {
        this.imagebitmap = imagebitmap;
    }

    public int getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }
}
