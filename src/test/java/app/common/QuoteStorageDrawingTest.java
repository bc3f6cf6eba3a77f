/*
 * Robolectric tests that render QuoteStorage's background, mask and border bitmaps and a
 * CanvasView, then check sampled pixels. The background helper builds a Backgrounds of the given
 * type with a white template, a black overlay and an empty gradient list, and each test changes
 * only the fields its case needs. Every rendered bitmap is expected to be the 1080x1080 design
 * square.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.cytator.textgram.writeonphotos.classes.Backgrounds;
import com.cytator.textgram.writeonphotos.classes.CanvasView;
import com.cytator.textgram.writeonphotos.classes.Frame;
import com.cytator.textgram.writeonphotos.classes.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * NATIVE graphics mode makes drawing produce real pixels, which every assertion here reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteStorageDrawingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Backgrounds background(int type) {
        Backgrounds background = new Backgrounds();
        background.setTemplatetype(type);
        background.setTemplateColor(Color.WHITE);
        background.setOverlayColor(Color.BLACK);
        background.setGradientColors("");
        return background;
    }

    /** A 200x100 picture: red left half, blue right half. */
    private static Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // The clip limits the second fill to x 100 to 199, so the left half stays red.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    private static Bitmap draw(Context context, Backgrounds background) {
        Bitmap bitmap = QuoteStorage.createBackgroundBitmap(context, background);
        assertEquals(1080, bitmap.getWidth());
        assertEquals(1080, bitmap.getHeight());
        return bitmap;
    }

    @Test
    public void eachBackgroundTypeFillsTheDesignSquare() throws Exception {
        Backgrounds colour = background(0);
        colour.setTemplateColor(0xFF123456);
        // Type 0 fills the square with the template colour, so any pixel, here the centre, must
        // match it exactly.
        assertEquals(0xFF123456, draw(context, colour).getPixel(540, 540));

        Backgrounds template = background(1);
        template.setTemplateIndex(0);
        // Type 1 is compared against the centre of the same asset loaded the same way, so the test
        // does not depend on the asset's own colours.
        Bitmap asset = QuoteStorage.loadAssetBitmap(context, "templates/" + AppHelper.BACKGROUND_IMAGES[0]);
        assertEquals(asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2), draw(context, template).getPixel(540, 540));

        File file = new File(context.getCacheDir(), "green.png");
        // Type 3 reads a file by path; a 50x50 all-green PNG scaled up still gives green at the
        // centre.
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Backgrounds byPath = background(3);
        byPath.setTemplatePath(file.getAbsolutePath());
        assertEquals(Color.GREEN, draw(context, byPath).getPixel(540, 540));
    }

    @Test
    public void blurMixesColoursAcrossAnEdge() {
        Backgrounds picked = background(2);
        picked.setmBitmap(halves());
        picked.setBlur(true);
        int edge = draw(context, picked).getPixel(540, 540);
        // The test expects the red/blue boundary of the picture to fall at the centre, where blur
        // must bring in both colours; each channel must exceed 40.
        assertTrue(Color.red(edge) > 40 && Color.blue(edge) > 40);
    }

    @Test
    public void maskAndBorderAreTheirArtTintedInTheFrameColour() {
        Frame mask = new Frame();
        mask.setName(AppHelper.MASK_IMAGES[0]);
        mask.setColor(Color.GREEN);
        Frame border = new Frame();
        border.setName(AppHelper.BORDER_IMAGES[0]);
        border.setColor(Color.MAGENTA);
        assertTinted(QuoteStorage.createMaskBitmap(context, mask), Color.GREEN);
        assertTinted(QuoteStorage.createBorderBitmap(context, border), Color.MAGENTA);
    }

    private static void assertTinted(Bitmap bitmap, int colour) {
        assertEquals(1080, bitmap.getWidth());
        assertEquals(1080, bitmap.getHeight());
        int opaque = 0;
        // Samples every 20th pixel on both axes, a 54x54 grid; only fully opaque pixels must equal
        // the tint, so partly transparent edge pixels are skipped.
        for (int y = 0; y < 1080; y += 20) {
            for (int x = 0; x < 1080; x += 20) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 255) {
                    opaque++;
                    assertEquals(colour, pixel);
                }
            }
        }
        // Without this check, an all-transparent bitmap would pass vacuously.
        assertTrue(opaque > 0);
    }

    @Test
    public void canvasViewDrawsTheBackgroundUnderItsOverlay() {
        Backgrounds background = background(0);
        background.setOverlayOpacity(50);
        Frame off = new Frame();
        off.setEnable(false);
        Bitmap design = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        // An empty item list, scale 1 and three disabled frames leave only the background and its
        // overlay to draw.
        new CanvasView(context, 1f, new ArrayList<Views>(), background, off, off, off).draw(new Canvas(design));
        // white under black at half opacity
        int pixel = design.getPixel(1000, 1000);
        // Black at 50 percent over white gives about 255 * 0.5 ≈ 128 in the red channel; a
        // tolerance of 10 allows for rounding.
        assertTrue(Math.abs(Color.red(pixel) - 128) < 10);
    }
}
