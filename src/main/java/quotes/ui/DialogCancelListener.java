/*
 * Dialog button handler that cancels the dialog; the delete confirmation uses it for its CANCEL
 * button.
 */
package quotes.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
