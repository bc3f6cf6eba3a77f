/*
 * Dialog button handler with an empty body, for buttons that need no action.
 */
package app.quotes.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
	public NoOpClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
