/*
 * Tests the CropImage activity on a 200 x 100 red JPEG that writePicture saves in the cache
 * directory before each test. open passes the picture's path as "image-path", with scale false and
 * the same value for aspectX and aspectY. The test then drags a corner of cropView, cancels and
 * checks both the result and the unchanged file. Sticky events are cleared first because the
 * default EventBus is shared by the whole process.
 */
package com.cytator.textgram.writeonphotos.simplecropimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
    public void freeCropFollowsTheCornerAndCancelWritesNothing() {
        // An aspect of 0 on both axes is the case the test name calls free crop.
        CropImage crop = open(0);
        // The expected 150 x 70 crop is the 200 x 100 picture less 50 and 30.
        crop.cropView.dragCorner(0, 50, 30);
        // The file length before and after Cancel shows that cancelling writes nothing to the
        // picture.
        long before = file.length();
        crop.findViewById(R.id.crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals(before, file.length());
        assertEquals(150f, crop.cropView.crop.width(), 0.01f);
        assertEquals(70f, crop.cropView.crop.height(), 0.01f);
    }
}
