/*
 * Media scan completion callback that ignores the scanned path and URI, for callers that must
 * supply a listener.
 */
package app.quotes.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	public EmptyMediaScanListener() {
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
	}
}
