/*
 * Asks for confirmation before deleting a saved design. DELETE passes the tapped position to the
 * adapter's listener and then rebinds every row with notifyDataSetChanged, which refreshes the
 * position tags; CANCEL only closes the dialog.
 */
package quotes.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class SavedQuoteDeleteClickListener implements View.OnClickListener {
    public final SavedQuotesAdapter adapter;

    public SavedQuoteDeleteClickListener(SavedQuotesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        // dialog message and non-cancelable flag
        builder.setMessage("Are you sure, you want to delete this quote design?");
        // Back press and outside taps do not close the dialog, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                SavedQuoteDeleteClickListener.this.adapter.listener.onItemClick(Integer.parseInt(view.getTag().toString()));
                SavedQuoteDeleteClickListener.this.adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogCancelListener());
        builder.create().show();
    }
}
