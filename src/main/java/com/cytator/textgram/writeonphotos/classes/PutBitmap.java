/*
 * Wrapper around one Bitmap reference, reachable directly or through accessors.
 */
package com.cytator.textgram.writeonphotos.classes;

import android.graphics.Bitmap;

public class PutBitmap {
    public Bitmap mBitmap;

    public PutBitmap() {
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}
