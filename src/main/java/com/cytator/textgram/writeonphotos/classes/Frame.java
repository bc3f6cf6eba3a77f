/*
 * Plain bean with no range checks; the panels write into the shared instance for each overlay and
 * the editor redraws from it.
 */
package com.cytator.textgram.writeonphotos.classes;

/**
 * Settings of one full-canvas overlay (shape, mask or border): on/off, the asset name, its tint,
 * opacity (0 to 100) and padding in px.
 */
public class Frame {
    /**
     * False on a new Frame, so an overlay starts off until it is enabled.
     */
    private boolean enable;
    private String name;
    private int color;
    private int opacity;
    private int padding;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Not clamped; callers must keep the 0 to 100 range.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * Any int is stored, including negatives.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }
}
