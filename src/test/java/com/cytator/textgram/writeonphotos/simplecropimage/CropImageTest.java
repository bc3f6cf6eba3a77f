package com.cytator.textgram.writeonphotos.simplecropimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.cytator.textgram.writeonphotos.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    private File file;

    @Before
    public void writePicture() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private CropImage open(int aspect) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", file.getPath()).putExtra("scale", false)
                .putExtra("aspectX", aspect).putExtra("aspectY", aspect);
        return Robolectric.buildActivity(CropImage.class, intent).setup().get();
    }

    @Test
    public void squareCropIsWrittenBackAndStaysSquareWhenACornerIsDragged() {
        CropImage crop = open(1);
        crop.findViewById(R.id.crop_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        assertEquals(100, size.outWidth);
        assertEquals(100, size.outHeight);

        // the frame starts at (0,0)-(100,100) of the 100x100 picture; the bottom-right corner goes up-left
        crop = open(1);
        crop.cropView.dragCorner(3, 70, 40);
        crop.findViewById(R.id.crop_save).performClick();
        BitmapFactory.decodeFile(file.getPath(), size);
        assertEquals(70, size.outWidth);
        assertEquals(70, size.outHeight);
    }

    @Test
    public void freeCropFollowsTheCornerAndCancelWritesNothing() {
        CropImage crop = open(0);
        crop.cropView.dragCorner(0, 50, 30);
        long before = file.length();
        crop.findViewById(R.id.crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals(before, file.length());
        assertEquals(150f, crop.cropView.crop.width(), 0.01f);
        assertEquals(70f, crop.cropView.crop.height(), 0.01f);
    }
}
