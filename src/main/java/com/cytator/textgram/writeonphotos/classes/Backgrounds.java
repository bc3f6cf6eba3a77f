/*
 * Mutable bean for one background setup. It holds the gradient colors as a single string, an
 * overlay color and an overlay opacity, a template index, color, type and path, an optional bitmap
 * and a blur flag. Every getter returns its field unchanged and every setter stores its argument
 * without checks. Until set, the ints read 0, the strings and the bitmap read null, and blur reads
 * false.
 */
package com.cytator.textgram.writeonphotos.classes;

import android.graphics.Bitmap;

/**
 * Holder for background settings. CanvasView reads the overlay color and opacity from it and
 * passes it whole to QuoteStorage.createBackgroundBitmap.
 */
public class Backgrounds {
    private String gradientColors;
    private int overlayColor;
    private int templateIndex;
    private int templateColor;
    /**
     * Used as a percentage: CanvasView divides it by 100f to get the overlay alpha, so 40 gives
     * 0.4.
     */
    private int overlayOpacity;
    private int gradientOrientationIndex;
    private int templatetype;
    private String templatePath;
    /**
     * Held by reference. The Bitmap passed to setmBitmap is the same object getmBitmap returns, so
     * recycling it elsewhere also affects this holder.
     */
    private Bitmap mBitmap;
    private boolean blur;

    public Backgrounds() {
    }

    public String getGradientColors() {
        return this.gradientColors;
    }

    public int getGradientOrientationIndex() {
        return this.gradientOrientationIndex;
    }

    public int getOverlayColor() {
        return this.overlayColor;
    }

    public int getOverlayOpacity() {
        return this.overlayOpacity;
    }

    public int getTemplateColor() {
        return this.templateColor;
    }

    public int getTemplateIndex() {
        return this.templateIndex;
    }

    public String getTemplatePath() {
        return this.templatePath;
    }

    public int getTemplatetype() {
        return this.templatetype;
    }

    public Bitmap getmBitmap() {
        return this.mBitmap;
    }

    public boolean isBlur() {
        return this.blur;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public void setGradientColors(String gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setGradientOrientationIndex(int gradientOrientationIndex) {
        this.gradientOrientationIndex = gradientOrientationIndex;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public void setOverlayOpacity(int overlayOpacity) {
        this.overlayOpacity = overlayOpacity;
    }

    public void setTemplateColor(int templateColor) {
        this.templateColor = templateColor;
    }

    public void setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public void setTemplatetype(int templatetype) {
        this.templatetype = templatetype;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}
