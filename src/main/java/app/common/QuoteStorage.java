/*
 * Converts a design between its on-screen form and files. saveDesign serialises a ViewsData
 * through a Gson that drops bitmaps and rescales each item's place and size from screen width to a
 * 1080-wide space. It writes the pictures as PNGs and adds their absolute paths to the JSON.
 * parseViewsData reverses this: it divides by the same factor and reloads the pictures and fonts,
 * and restoreViews then rebuilds live items through ViewDuplicator. Background, shape, mask and
 * border bitmaps are all rendered at DESIGN_SIZE so they line up on the square canvas, and nothing
 * but the shared Gson persists between calls.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Backgrounds;
import com.cytator.textgram.writeonphotos.classes.Frame;
import com.cytator.textgram.writeonphotos.classes.Quotes;
import com.cytator.textgram.writeonphotos.classes.Views;
import com.cytator.textgram.writeonphotos.classes.ViewsData;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.editor.ViewDuplicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Static helpers for the quotes: stored favourites, messages, the design's bitmaps and its save and
 * restore.
 */
public final class QuoteStorage {
    /** Side of the square design, as CanvasView draws it. */
    private static final int DESIGN_SIZE = 1080;

    /** Skips bitmaps: pictures are kept as files beside the design's JSON. */
    private static final Gson DESIGN_GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // No field is excluded by name; leaving out bitmaps rests wholly on shouldSkipClass.
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Covers Bitmap and its subclasses, so a field declared as a bitmap is never written,
            // and a round trip through DESIGN_GSON yields null bitmaps.
            return Bitmap.class.isAssignableFrom(clazz);
        }
    }).create();

    /**
     * Never instantiated; every member is static.
     */
    private QuoteStorage() {
    }

    /**
     * The favourites that QuoteFavoriteClickListener keeps as JSON under "favoritequotes" in the
     * default preferences; an empty list when none are stored.
     */
    public static ArrayList<Quotes> getFavoriteQuotes(Context context) {
        // The empty-string default means no favourites have been stored yet.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("favoritequotes", "");
        // Gson returns null for the literal JSON null, so both that and the empty case fall back
        // to a new list below.
        ArrayList<Quotes> favorites = json.isEmpty() ? null : new Gson().<ArrayList<Quotes>>fromJson(json, new TypeToken<ArrayList<Quotes>>() {
        }.getType());
        return favorites != null ? favorites : new ArrayList<Quotes>();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The design's background as a DESIGN_SIZE square: template type 0 a solid colour, 1 the bundled
     * template templates/&lt;name&gt; by index, 2 the picked bitmap, 3 the picture at the template path,
     * 4 the gradient of the comma-separated colours; pictures are centre-cropped and blurred when set.
     */
    public static Bitmap createBackgroundBitmap(Context context, Backgrounds background) {
        Bitmap source = null;
        // Types 0 and 4 set no source here, and an unknown type also leaves it null and falls
        // through to the solid colour.
        switch (background.getTemplatetype()) {
            case 1:
                // The index must lie within BACKGROUND_IMAGES or an ArrayIndexOutOfBoundsException
                // escapes; a missing asset gives null and so the solid colour.
                source = loadAssetBitmap(context, "templates/" + AppHelper.BACKGROUND_IMAGES[background.getTemplateIndex()]);
                break;
            case 2:
                source = background.getmBitmap();
                break;
            case 3:
                try {
                    // Decoded at no less than DESIGN_SIZE on each side when the picture is that
                    // large, so the crop below keeps its detail; a missing file falls back to the
                    // colour.
                    source = decodeSampledBitmap(context, Uri.fromFile(new File(background.getTemplatePath())), DESIGN_SIZE);
                } catch (FileNotFoundException e) {
                    source = null;
                }
                break;
        }
        Bitmap result = Bitmap.createBitmap(DESIGN_SIZE, DESIGN_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The gradient takes precedence; source is null for type 4 in any case.
        if (background.getTemplatetype() == 4) {
            String[] parts = background.getGradientColors().split(",");
            int[] colors = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // Each part must be a colour int written in decimal; a non-numeric part throws
                // NumberFormatException to the caller.
                colors[i] = Integer.parseInt(parts[i].trim());
            }
            GradientDrawable gradient = new GradientDrawable(getGradientOrientation(background.getGradientOrientationIndex()), colors);
            gradient.setBounds(0, 0, DESIGN_SIZE, DESIGN_SIZE);
            gradient.draw(canvas);
        } else if (source != null) {
            // centre crop: the largest centred square of the picture fills the design
            int side = Math.min(source.getWidth(), source.getHeight());
            // Example: a 1600x1200 picture gives side 1200, left 200 and top 0, so its middle
            // 1200x1200 is scaled to 1080x1080.
            int left = (source.getWidth() - side) / 2, top = (source.getHeight() - side) / 2;
            canvas.drawBitmap(source, new Rect(left, top, left + side, top + side), new Rect(0, 0, DESIGN_SIZE, DESIGN_SIZE), new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            canvas.drawColor(background.getTemplateColor());
        }
        if (background.isBlur()) {
            // shrinking to a sixteenth and scaling back with filtering averages each pixel with its
            // neighbours
            Bitmap small = Bitmap.createScaledBitmap(result, DESIGN_SIZE / 16, DESIGN_SIZE / 16, true);
            // The small copy is 1080 / 16 = 67 px square, so each of its pixels stands for about a
            // 16x16 block of the design.
            result = Bitmap.createScaledBitmap(small, DESIGN_SIZE, DESIGN_SIZE, true);
        }
        return result;
    }

    /** The shape shapes/&lt;name&gt; tinted with the frame's colour, as a DESIGN_SIZE square. */
    public static Bitmap loadShapeBitmap(Context context, Frame shape) {
        return createFrameBitmap(context, "shapes/", shape);
    }

    /** The mask frames/masks/&lt;name&gt; tinted with the frame's colour, as a DESIGN_SIZE square. */
    public static Bitmap createMaskBitmap(Context context, Frame mask) {
        return createFrameBitmap(context, "frames/masks/", mask);
    }

    /** The border frames/borders/&lt;name&gt; tinted with the frame's colour, as a DESIGN_SIZE square. */
    public static Bitmap createBorderBitmap(Context context, Frame border) {
        return createFrameBitmap(context, "frames/borders/", border);
    }

    private static Bitmap createFrameBitmap(Context context, String folder, Frame frame) {
        // Null when the asset is missing or can't be decoded, so callers must allow for a null
        // frame bitmap.
        Bitmap source = loadAssetBitmap(context, folder + frame.getName());
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(DESIGN_SIZE, DESIGN_SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the art's alpha and paints its opaque parts in the frame's colour
        paint.setColorFilter(new PorterDuffColorFilter(frame.getColor(), PorterDuff.Mode.SRC_IN));
        // The null source rect draws the whole asset stretched to the square, whatever its own
        // aspect ratio.
        new Canvas(result).drawBitmap(source, null, new Rect(0, 0, DESIGN_SIZE, DESIGN_SIZE), paint);
        return result;
    }

    /** The orientation named by AppHelper.GRADIENT_DIRECTIONS at index (the gradient panel's spinner). */
    public static GradientDrawable.Orientation getGradientOrientation(int index) {
        // valueOf throws IllegalArgumentException when the string isn't an Orientation constant,
        // and an out-of-range index throws as well.
        return GradientDrawable.Orientation.valueOf(AppHelper.GRADIENT_DIRECTIONS[index]);
    }

    /** The bitmap of the asset at path, or null when it can't be read. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        // try-with-resources closes the asset stream; decodeStream itself returns null for data it
        // can't decode, and that null is passed on.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The picture at uri, decoded at the largest power-of-two reduction that keeps both sides at
     * least reqSize (when the picture is that large).
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqSize) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        decodeStream(context, uri, options);
        options.inSampleSize = 1;
        // Example: a 4000x3000 picture with reqSize 1080 halves once (2000 and 1500 are both at
        // least 1080), then stops because 4000/4 = 1000; it decodes at 2000x1500. If the bounds
        // couldn't be read, the sizes aren't positive and the sample size stays 1.
        while (options.outWidth / (options.inSampleSize * 2) >= reqSize && options.outHeight / (options.inSampleSize * 2) >= reqSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decodeStream(context, uri, options);
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        // A missing file throws FileNotFoundException to the caller; the finally block closes the
        // stream whether or not decoding succeeds.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the design into <Downloads>/QuotesCreator/SavedQuotes/<folder>/: quotedata.json with
     * every item's properties (place and size in the 1080 px export space), the background, shape,
     * mask and border; each picture item and a picked background as a PNG file beside it, named
     * in the JSON; and the preview as the file "icon". An existing folder is overwritten.
     */
    public static void saveDesign(Context context, ViewsData data, String folder, Bitmap preview, String message) {
        try {
            // Kept under the app's own external files directory; mkdirs leaves an existing folder
            // in place, and the files below overwrite any of the same name.
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "QuotesCreator/SavedQuotes/" + folder);
            dir.mkdirs();
            // a copy without the views and bitmaps, scaled so another screen can read it back
            ViewsData copy = DESIGN_GSON.fromJson(DESIGN_GSON.toJson(data), ViewsData.class);
            // The scale is 1080 / screen width. On a 720 px screen, an item at x 100 and 360 wide
            // is stored at x 150 and 540 wide.
            for (Views item : copy.getAlViews()) {
                scaleItem(item, 1080f / screenWidth(context));
            }
            JsonObject json = DESIGN_GSON.toJsonTree(copy).getAsJsonObject();
            JsonArray items = json.getAsJsonArray("alViews");
            // The JSON array keeps the order of data.getAlViews(), so index i pairs each JSON item
            // with the original item whose bitmap the copy lost.
            for (int i = 0; i < items.size(); i++) {
                Bitmap picture = data.getAlViews().get(i).getImagebitmap();
                if (picture != null) {
                    // The absolute path is stored, so the design reads its pictures back only from
                    // this folder.
                    items.get(i).getAsJsonObject().addProperty("imagePath", writePng(picture, new File(dir, "image" + i + ".png")));
                }
            }
            if (data.getmBackground().getmBitmap() != null) {
                json.getAsJsonObject("mBackground").addProperty("bitmapPath", writePng(data.getmBackground().getmBitmap(), new File(dir, "background.png")));
            }
            FileWriter writer = new FileWriter(new File(dir, "quotedata.json"));
            writer.write(json.toString());
            writer.close();
            // The file is a PNG even though its name has no extension.
            writePng(preview, new File(dir, "icon"));
            Log.i("QuoteStorage", message + ": " + dir);
        } catch (Exception e) {
            Log.e("QuoteStorage", "design not saved", e);
        }
    }

    /**
     * Reads a design written by saveDesign, with place and size scaled back to the screen
     * (scaleFactor is 1080 / screen width), its pictures and fonts loaded. Null when the JSON is
     * missing or unreadable.
     */
    public static ViewsData parseViewsData(Context context, String json, float scaleFactor) {
        try {
            // The input must be a JSON object; anything else throws and the method returns null.
            JsonObject tree = JsonParser.parseString(json).getAsJsonObject();
            ViewsData data = DESIGN_GSON.fromJson(tree, ViewsData.class);
            JsonArray items = tree.getAsJsonArray("alViews");
            for (int i = 0; i < data.getAlViews().size(); i++) {
                Views item = data.getAlViews().get(i);
                // The inverse of saveDesign's scaling: with scaleFactor 1.5, a stored x of 150
                // becomes 100.
                scaleItem(item, 1 / scaleFactor);
                // The paths are read from the raw tree, because the bitmap fields were excluded
                // when it was parsed; decodeFile gives null for a file that has gone.
                JsonElement imagePath = items.get(i).getAsJsonObject().get("imagePath");
                if (imagePath != null) {
                    item.setImagebitmap(BitmapFactory.decodeFile(imagePath.getAsString()));
                }
                // Only text items (type 0) carry a font, which is rebuilt from the stored type,
                // index and path.
                if (item.getType() == 0) {
                    item.setTextstyle(loadTypeface(context, item));
                }
            }
            JsonElement bitmapPath = tree.getAsJsonObject("mBackground").get("bitmapPath");
            if (bitmapPath != null) {
                data.getmBackground().setmBitmap(BitmapFactory.decodeFile(bitmapPath.getAsString()));
            }
            return data;
        } catch (Exception e) {
            Log.e("QuoteStorage", "design not read", e);
            return null;
        }
    }

    /**
     * Puts the read design on the canvas: each item built as the editor shows it and added to
     * mainViewLayout in order, the background and its overlay. Returns the items now shown with
     * the background, shape, mask and border.
     */
    public static ViewsData restoreViews(Context context, RelativeLayout mainViewLayout, ImageView backgroundImageView, RelativeLayout overlayLayout,
                                         Backgrounds background, Frame shape, Frame mask, Frame border, ArrayList<Views> viewsList) {
        // The items are rebuilt rather than reused: the returned list holds the new views, in the
        // same order as viewsList.
        ArrayList<Views> shown = new ArrayList<>();
        for (Views item : viewsList) {
            // the duplicator copies an item from its container; a read item gets one with its
            // stored size and place
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(item.getRlwidth(),
                    item.getRlheight() > 0 ? item.getRlheight() : RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) item.getRlx();
            params.topMargin = (int) item.getRly();
            // These are the same right and bottom margins ViewFactory gives a new item.
            params.rightMargin = (int) context.getResources().getDimension(R.dimen.view_right_margin);
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.view_bottom_margin);
            RelativeLayout stored = new RelativeLayout(context);
            stored.setLayoutParams(params);
            item.setRl(stored);
            // The duplicator copies these params onto the new item's container, so this
            // placeholder layout only carries size and place.
            Views view = new ViewDuplicator().duplicate(context, item);
            mainViewLayout.addView(view.getRl());
            shown.add(view);
        }
        backgroundImageView.setImageBitmap(createBackgroundBitmap(context, background));
        overlayLayout.setBackgroundColor(background.getOverlayColor());
        // Opacity is stored as 0–100 and mapped to alpha: 40 gives 0.4.
        overlayLayout.setAlpha(background.getOverlayOpacity() / 100f);

        ViewsData restored = new ViewsData();
        restored.setAlViews(shown);
        restored.setmBackground(background);
        restored.setmShape(shape);
        restored.setmMask(mask);
        restored.setmBorder(border);
        return restored;
    }

    /**
     * Only place and size are scaled; text size, stroke and shadow values keep their stored
     * values. Widths and heights are rounded to whole pixels.
     */
    private static void scaleItem(Views item, float scale) {
        item.setRlx(item.getRlx() * scale);
        item.setRly(item.getRly() * scale);
        item.setRlwidth(Math.round(item.getRlwidth() * scale));
        item.setRlheight(Math.round(item.getRlheight() * scale));
    }

    private static int screenWidth(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        // The default display's width in pixels; parseViewsData's callers pass 1080 divided by
        // this width so that positions round-trip.
        return size.x;
    }

    /** The font the text panel chose: by list position (0 default, 1 bold) or a custom font file. */
    private static Typeface loadTypeface(Context context, Views item) {
        // Any failure to load a font file or asset falls back to the default face.
        try {
            // Type 1 is a font file on disk; otherwise the index picks a built-in face or an asset
            // listed in FONT_FILES.
            if (item.getTextstyletype() == 1) {
                return Typeface.createFromFile(item.getTextstylepath());
            } else if (item.getTextstyleindex() == 0) {
                return Typeface.DEFAULT;
            } else if (item.getTextstyleindex() == 1) {
                return Typeface.DEFAULT_BOLD;
            }
            // Indices above 1 load fonts/<name>; an out-of-range index is caught by the handler
            // below and gives DEFAULT.
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + AppHelper.FONT_FILES[item.getTextstyleindex()]);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    private static String writePng(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // This absolute path is what saveDesign puts in the JSON.
        return file.getAbsolutePath();
    }
}
