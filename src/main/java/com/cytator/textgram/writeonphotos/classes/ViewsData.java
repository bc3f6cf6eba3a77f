/*
 * Bean for one saved design; each Views entry in it drops its transient views and bitmaps when
 * written as JSON.
 */
package com.cytator.textgram.writeonphotos.classes;

import java.util.ArrayList;

/**
 * A whole design: its items in drawing order, the background, and the shape, mask and border
 * overlays. Saved as JSON, so it holds plain fields only.
 */
public class ViewsData {
    /**
     * List order is the drawing order, so index 0 is drawn first and lies under the others.
     */
    private ArrayList<Views> alViews = new ArrayList<>();
    /**
     * The background and the three overlays start null on a new object, unlike alViews, which
     * starts as an empty list.
     */
    private Backgrounds mBackground;
    private Frame mShape;
    private Frame mMask;
    private Frame mBorder;

    public ArrayList<Views> getAlViews() {
        return alViews;
    }

    /**
     * The list is stored as given, not copied, so later changes to it show in the design.
     */
    public void setAlViews(ArrayList<Views> alViews) {
        this.alViews = alViews;
    }

    public Backgrounds getmBackground() {
        return mBackground;
    }

    public void setmBackground(Backgrounds mBackground) {
        this.mBackground = mBackground;
    }

    public Frame getmShape() {
        return mShape;
    }

    public void setmShape(Frame mShape) {
        this.mShape = mShape;
    }

    public Frame getmMask() {
        return mMask;
    }

    public void setmMask(Frame mMask) {
        this.mMask = mMask;
    }

    public Frame getmBorder() {
        return mBorder;
    }

    public void setmBorder(Frame mBorder) {
        this.mBorder = mBorder;
    }
}
