/*
 * Resolves a colour resource through ContextCompat.getColor and applies it as a TextView's text
 * colour; a single stateless static helper.
 */
package helpers;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Colour helpers for views. */
public final class ColorUtils {
    /** Sets the text colour from a colour resource. */
    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
