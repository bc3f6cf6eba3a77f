/*
 * Builds a dialog without a title whose only content is a spinning ProgressBar. Because it is not
 * cancelable, neither back nor an outside tap dismisses it, so the owner must dismiss it itself.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Holds the non-cancelable progress dialog shown while a design is being saved.
 */
public final class ProgressDialogHolder {
    public final Dialog dialog;

    public ProgressDialogHolder(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }
}
