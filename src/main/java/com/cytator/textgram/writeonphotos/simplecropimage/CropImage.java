/*
 * Lets the user choose a rectangle of a picture and writes only that rectangle back over the
 * picture's file. onCreate gets the picture from the sticky event if one was posted, or else from
 * the file, builds a CropView over it and wires Cancel and Crop. CropView keeps the frame in
 * picture pixels, and touches update it through moveBy and dragCorner. saveCrop reads that frame
 * to cut and encode the result. Each onDraw computes the fit scale and offsets that onTouchEvent
 * uses to map touches back to picture pixels, so touch mapping depends on the last draw.
 */
package com.cytator.textgram.writeonphotos.simplecropimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.PutBitmap;

import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The crop screen. Extras: "image-path" (the file the crop is written back to), "aspectX" and
 * "aspectY" (0/0 free, otherwise the frame keeps that ratio). The picture is the sticky PutBitmap
 * the editor posts before starting it, or else the file at image-path. Crop writes the picture
 * inside the frame to image-path and returns RESULT_OK; Cancel returns RESULT_CANCELED unwritten.
 */
public class CropImage extends AppCompatActivity {
    /**
     * Serves both as the fallback source of the picture and as the file the crop overwrites; it is
     * also echoed back in the result.
     */
    public String imagePath;
    public Bitmap bitmap;
    public CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        imagePath = getIntent().getStringExtra("image-path");
        // removeStickyEvent returns the pending PutBitmap and clears it, so a later crop screen
        // cannot pick up this picture again; null means none was posted.
        PutBitmap sticky = EventBus.getDefault().removeStickyEvent(PutBitmap.class);
        bitmap = sticky != null && sticky.getmBitmap() != null ? sticky.getmBitmap() : BitmapFactory.decodeFile(imagePath);
        // With no picture there is nothing to crop, so the screen cancels at once; the return
        // keeps CropView from being built with a null bitmap, since its constructor reads the
        // bitmap's size.
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Missing aspect extras default to 0, which CropView treats as a free frame.
        cropView = new CropView(this, bitmap, getIntent().getIntExtra("aspectX", 0), getIntent().getIntExtra("aspectY", 0));
        ((FrameLayout) findViewById(R.id.crop_area)).addView(cropView);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    public void saveCrop() {
        // The frame is already in picture pixels, so it cuts the full-size bitmap directly, with
        // no view scaling.
        RectF r = cropView.crop;
        // Rounding example: frame (50.4, 0, 130.6, 80) gives x 50, y 0, width 80 and height 80;
        // the max(1, …) keeps each size positive, as createBitmap requires.
        Bitmap cropped = Bitmap.createBitmap(bitmap, Math.round(r.left), Math.round(r.top),
                Math.max(1, Math.round(r.width())), Math.max(1, Math.round(r.height())));
        // try-with-resources closes the file before the result is set, so the caller reads a
        // complete file.
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            // The encoding follows the path's extension: .png in any letter case gives PNG and
            // anything else gives JPEG, both at quality 100.
            cropped.compress(imagePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A failed write returns RESULT_CANCELED, so the caller is never told of a crop that
            // was not saved.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }

    /**
     * Shows the picture fitted in the view with the crop frame over it. The frame (crop) is kept in
     * picture pixels: a touch near a corner drags that corner, a touch inside moves the frame.
     */
    public static class CropView extends View {
        public final Bitmap bitmap;
        public final int aspectX, aspectY;
        /**
         * The frame in picture pixels; moveBy and dragCorner change it in place, and saveCrop
         * reads it.
         */
        public final RectF crop;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        /**
         * Each onDraw recomputes scale and the offsets and onTouchEvent reads them; before the
         * first draw they stay 1 and 0. lastX and lastY hold the previous touch in picture pixels.
         */
        private float scale = 1, offsetX, offsetY, lastX, lastY;
        /** The dragged corner (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right), -1 moving, -2 none. */
        private int dragging = -2;

        public CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
            super(context);
            this.bitmap = bitmap;
            // A ratio is used only when both parts are positive; otherwise both are stored as 0,
            // so later code tests aspectX alone and never divides by a zero aspectY.
            boolean fixed = aspectX > 0 && aspectY > 0;
            this.aspectX = fixed ? aspectX : 0;
            this.aspectY = fixed ? aspectY : 0;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            // starts as the largest centred frame of the ratio (the whole picture when free)
            if (fixed) {
                // Example: a 200x100 picture at 1:1 gives w = min(200, 100) = 100 and h = 100,
                // then left 50 and top 0, so the frame is (50, 0, 150, 100).
                w = Math.min(w, h * aspectX / aspectY);
                h = w * aspectY / aspectX;
            }
            float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
            crop = new RectF(left, top, left + w, top + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Fits the whole picture in the view: for a 400x400 view and a 200x100 picture, scale
            // = min(2, 4) = 2, offsetX = 0 and offsetY = (400 - 200) / 2 = 100.
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
            offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
            RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
            RectF frame = new RectF(offsetX + crop.left * scale, offsetY + crop.top * scale, offsetX + crop.right * scale, offsetY + crop.bottom * scale);
            // The paint is shared across draws and the outline below leaves it in STROKE, so FILL
            // is restored first.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(bitmap, null, image, paint);
            // shade the picture outside the frame
            paint.setColor(getResources().getColor(R.color.crop_shade));
            // The top and bottom bands span the picture's full width, while the side bands run
            // only between the frame's top and bottom, so no area is shaded twice.
            canvas.drawRect(image.left, image.top, image.right, frame.top, paint);
            canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, paint);
            canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, paint);
            paint.setColor(getResources().getColor(R.color.crop_frame));
            paint.setStyle(Paint.Style.STROKE);
            // The outline is 3 dp converted to screen pixels.
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // touch position in picture pixels
            float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Turns 24 dp of touch tolerance into picture pixels: at density 2 and scale 2,
                // slop is 24.
                float slop = 24 * getResources().getDisplayMetrics().density / scale;
                float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.left, crop.bottom}, {crop.right, crop.bottom}};
                // A touch inside the frame moves it and one outside does nothing, unless a corner
                // is within slop; corners are checked in order, so when they overlap in a small
                // frame the bottom-right one wins.
                dragging = crop.contains(x, y) ? -1 : -2;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) {
                        dragging = i;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (dragging == -1) {
                    moveBy(x - lastX, y - lastY);
                } else if (dragging >= 0) {
                    dragCorner(dragging, x, y);
                }
                invalidate();
            }
            // Stored for every event, including DOWN, so the first MOVE measures its delta from
            // the touch-down point.
            lastX = x;
            lastY = y;
            // Returning true keeps the view receiving the rest of the gesture.
            return true;
        }

        /** Moves the frame, keeping it inside the picture. */
        public void moveBy(float dx, float dy) {
            // Clamps the shift so no edge leaves the picture: frame (50, 0, 150, 100) in a
            // 200-wide picture with dx = 80 gets min(80, 50) = 50 and lands at (100, 0, 200, 100).
            dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
            dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
            crop.offset(dx, dy);
        }

        /** Drags one corner to (x, y) with the opposite corner fixed, inside the picture and at the ratio if one is set. */
        public void dragCorner(int corner, float x, float y) {
            boolean right = corner == 1 || corner == 3, bottom = corner >= 2;
            // The corner opposite the dragged one stays put; maxW and maxH are the room from it to
            // the picture edge in the drag direction.
            float fixedX = right ? crop.left : crop.right, fixedY = bottom ? crop.top : crop.bottom;
            // The smallest side is 16 pixels, or the picture's shorter side if that is smaller.
            float min = Math.min(16, Math.min(bitmap.getWidth(), bitmap.getHeight()));
            float maxW = right ? bitmap.getWidth() - fixedX : fixedX, maxH = bottom ? bitmap.getHeight() - fixedY : fixedY;
            // Example, free frame (0, 0, 200, 100) with corner 3 dragged to (120, 100): w =
            // max(16, min(200, 120)) = 120 and h = 100, giving (0, 0, 120, 100).
            float w = Math.max(min, Math.min(maxW, right ? x - fixedX : fixedX - x));
            float h = Math.max(min, Math.min(maxH, bottom ? y - fixedY : fixedY - y));
            if (aspectX > 0) {
                // follow the wider drag, then shrink both sides to fit the picture
                w = Math.max(w, h * aspectX / aspectY);
                // Example at 1:1, frame (50, 0, 150, 100) with corner 3 dragged to (80, 80): w 30
                // and h 80 raise w to 80, the room limit min(150, 100) leaves 80, and h = 80,
                // giving (50, 0, 130, 80).
                w = Math.min(w, Math.min(maxW, maxH * aspectX / aspectY));
                h = w * aspectY / aspectX;
            }
            crop.set(right ? fixedX : fixedX - w, bottom ? fixedY : fixedY - h, right ? fixedX + w : fixedX, bottom ? fixedY + h : fixedY);
        }
    }
}
