package app.quotes.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan completion callback that ignores both path and uri.
 */
public final class EmptyMediaScanListenerThree implements MediaScannerConnection.OnScanCompletedListener {
	public EmptyMediaScanListenerThree() {
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
	}
}
