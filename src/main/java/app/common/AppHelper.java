/*
 * Static helpers for a photo-text editor: fixed lists of asset file names, color hex strings and
 * tool labels, a connectivity check, and an image-share launcher. The only shared state is the
 * public static arrays; the methods keep no state of their own. openOfflineScreenIfNoNetwork
 * depends on isNetworkAvailable. shareImage builds a single send intent carrying text and an image
 * stream, then starts it either directly or through a chooser.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cytator.textgram.writeonphotos.InternetOnOffActivity;
import com.cytator.textgram.writeonphotos.R;

import java.io.File;

public final class AppHelper {
    public static String[] BACKGROUND_IMAGES = {"img_bg1.png", "img_bg2.png", "img_bg3.png", "img_bg4.png", "img_bg5.png", "img_bg6.png", "img_bg7.png", "img_bg8.png", "img_bg9.png", "img_bg10.png", "img_bg11.png", "img_bg12.png", "img_bg13.png", "img_bg14.png", "img_bg15.png", "img_bg16.png", "img_bg17.png", "img_bg18.png", "img_bg19.png", "img_bg20.png", "img_bg21.png", "img_bg22.png", "img_bg23.png", "img_bg24.png", "img_bg25.png", "img_bg26.png", "img_bg27.png", "img_bg28.png", "img_bg29.png", "img_bg30.png"};
    public static String[] BORDER_IMAGES = {"img_borders_1.png", "img_borders_2.png", "img_borders_3.png", "img_borders_4.png", "img_borders_5.png", "img_borders_6.png", "img_borders_7.png", "img_borders_8.png", "img_borders_9.png", "img_borders_10.png", "img_borders_11.png"};
    public static String[] COLOR_PALETTE = {"#e7d2c1", "#5e828e", "#bc8b7d", "#6e8e83", "#f5c95e", "#caaa5d", "#17a7a7", "#e86365", "#4294ef", "#f5c858", "#4a4a4a", "#414141", "#232323", "#000000", "#ffffff", "#93c6c1", "#025e61", "#3b5999", "#55acee", "#0077b5", "#34465d", "#410093", "#3f729b", "#00aff0", "#21759b", "#1ab7ea", "#4c75a3", "#0077b5", "#dd4b39", "#bd081c", "#cd201f", "#eb4924", "#ff5700", "#b92b27", "#df2029", "#da552f", "#ff6600", "#25d366", "#09b83e", "#02b875", "#00b489", "#3aaf85", "#ea4c89", "#ff0084", "#f94877", "#fffc00", "#737373", "#131418"};
    /**
     * The first two entries, "default" and "defaultbold", are not file names; every later entry
     * ends in .ttf or .otf.
     */
    public static String[] FONT_FILES = {"default", "defaultbold", "AnsleyDisplay-Bold.ttf", "Archive.otf", "BebasNeueBold.otf", "BERNIERShade-Regular.otf", "bigjohn.otf", "Borg.ttf", "Cornerstone.ttf", "DroidSerif.ttf", "fabfeltscript-bold.ttf", "GoudyBookletter1911.otf", "Handwriting.ttf", "HIVNotRetro-Regular.otf", "Humblle.otf", "KellySlab-Regular.ttf", "Lora-Italic.ttf", "Lovelo-Line-Bold.otf", "lumberjack.ttf", "manteka.ttf", "Modeka.otf", "Moonshiner.otf", "Orkney.otf", "OstrichSans-Bold.otf", "PlayfairDisplay.otf", "plstk.ttf", "Raleway Thin.otf", "Raleway.ttf", "RobotoSlab.ttf", "Shumi.otf", "slimjoe.otf", "Swagger.ttf", "TrueLove.ttf", "TrueLove-bold.ttf", "zzAraAsmaaBeltajie-Regular.otf", "zzAraESTaqniya-Bold.otf", "zzAraEtabAlMonieee-Regular.otf", "zzAraHamah1964B-Bold.ttf", "zzAraHamahAlFidaa-Regular.ttf", "zzAraHamahAlislam-Regular.ttf", "zzAraOsamaSubtitle-Regular.otf"};
    public static String[] GRADIENT_DIRECTIONS = {"TOP_BOTTOM", "BOTTOM_TOP", "LEFT_RIGHT", "RIGHT_LEFT", "TL_BR", "TR_BL", "BL_TR", "BR_TL"};
    public static String[] MASK_IMAGES = {"img_mask_1.png", "img_mask_2.png", "img_mask_3.png", "img_mask_4.png", "img_mask_5.png", "img_mask_6.png", "img_mask_7.png", "img_mask_8.png", "img_mask_9.png", "img_mask_10.png", "img_mask_11.png", "img_mask_12.png", "img_mask_13.png", "img_mask_14.png"};
    /**
     * TOOL_ICONS and TOOL_STRINGS each hold seven entries in matching order, so index i of one
     * goes with index i of the other; add or remove a tool in both arrays together.
     */
    public static int[] TOOL_ICONS = {R.drawable.ic_add_text2, R.drawable.ic_quotes, R.drawable.ic_overlay, R.drawable.ic_frames, R.drawable.ic_border_style, R.drawable.ic_stickers, R.drawable.download};
    public static String[] TOOL_STRINGS = {"Text", "Quotes", "Background", "Frame", "Border", "Sticker", "Save"};
    public static String[] bg_colors = {"#e7d2c1", "#0077b5", "#bd081c", "#131418", "#e7d2c1", "#232323", "#fffc00", "#fffc00", "#fffc00", "#3f729b", "#ffffff", "#131418", "#ff5700", "#ffffff", "#ffffff", "#131418", "#ffffff", "#ffffff", "#ffffff", "#e86365", "#ffffff", "#ffffff", "#bd081c", "#ffffff", "#ffffff", "#131418", "#ffffff", "#131418", "#ffffff", "#ffffff", "#ffffff", "#131418"};
    public static String[] SHAPE_IMAGES = {"img_shapes_1.png", "img_shapes_2.png", "img_shapes_3.png", "img_shapes_4.png", "img_shapes_5.png", "img_shapes_6.png", "img_shapes_7.png", "img_shapes_8.png", "img_shapes_9.png", "img_shapes_10.png", "img_shapes_11.png", "img_shapes_12.png", "img_shapes_13.png", "img_shapes_14.png"};
    public static String[] STICKER_IMAGES = {"img_smily1.png", "img_smily2.png", "img_smily3.png", "img_smily4.png", "img_smily5.png", "img_smily6.png", "img_smily7.png", "img_smily8.png", "img_smily9.png", "img_smily10.png", "img_smily11.png", "img_smily12.png", "img_smily13.png", "img_smily14.png", "img_smily15.png", "img_smily16.png", "img_sticker1.png", "img_sticker2.png", "img_sticker3.png", "img_sticker4.png", "img_sticker5.png", "img_sticker6.png", "img_sticker7.png", "img_sticker8.png", "img_sticker9.png", "img_sticker10.png", "img_sticker11.png", "img_sticker12.png", "img_sticker13.png", "img_sticker14.png", "img_sticker15.png", "img_sticker16.png", "img_sticker17.png", "img_sticker18.png", "img_sticker19.png", "img_sticker20.png", "img_sticker21.png", "img_sticker22.png"};

    /**
     * Opens InternetOnOffActivity only when isNetworkAvailable returns false. Because that check
     * returns true when the state can't be read, an unreadable state never opens the offline
     * screen. Any exception from starting the activity is logged and swallowed, so the caller
     * carries on either way.
     */
    public static void openOfflineScreenIfNoNetwork(Activity context) {
        try {
            if (!isNetworkAvailable(context)) {
                context.startActivity(new Intent(context, InternetOnOffActivity.class));
            }
        } catch (Exception e) {
            Log.e("error-->>", String.valueOf(e));
        }
    }

    // Reports the network as available when the connectivity state cannot be read.
    public static boolean isNetworkAvailable(Context context) {
        try {
            // The application context is used for the system service. A null NetworkInfo means
            // there is no active network, and the method returns false. The network must be both
            // available and connected to count.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The url argument is a filesystem path wrapped in a File. Its existence is only logged, and
     * sharing goes ahead even when the file is missing. An empty packageName shares through a
     * chooser; any other value targets that one app. A null packageName throws at the
     * equalsIgnoreCase call, inside the try, and so ends at the toast.
     */
    public static void shareImage(String url, Context context, String packageName) {
        File imageFile = new File(url);
        if (imageFile.exists()) {
            Log.e("file-->>", "is exist");
        } else {
            Log.e("file-->>", "no file");
        }
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            if (!packageName.equalsIgnoreCase("")) {
                sharingIntent.setPackage(packageName);
            }
            // The text extra is built from string resources plus a store listing address ending in
            // this app's own package name, so it always points at the installed app.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.shareApp) + " \n" + context.getResources().getString(R.string.app_name) + ". " + context.getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            } else {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            sharingIntent.setType("image/*");
            sharingIntent.addFlags(1);
            // A share to one app starts it directly, so a missing app throws and gets the toast; a
            // chooser would only show an empty list.
            context.startActivity(packageName.equalsIgnoreCase("") ? Intent.createChooser(sharingIntent, "Share Wishes...") : sharingIntent);
        } catch (Exception e) {
            // Every failure in the try lands here with the same message. That includes no activity
            // for the intent, a FileProvider error and a null packageName, so the toast does not
            // tell which one happened.
            Toast.makeText(context, "App is not install", Toast.LENGTH_LONG).show();
        }
    }
}
