/*
 * Menu action that deletes the saved quote at a list position. It removes that quote's folder
 * under the app's downloads directory, drops the name from the activity's list, and shows the
 * empty-state layout once no names remain.
 */
package app.quotes.listeners;

import android.os.Environment;
import android.view.View;

import app.actions.MenuActionHandler;

import com.cytator.textgram.writeonphotos.SavedQuotesActivity;

import java.io.File;

public final class SavedQuoteDeleter implements MenuActionHandler {
	public final SavedQuotesActivity savedQuotesActivity;

	public SavedQuoteDeleter(SavedQuotesActivity activity) {
		this.savedQuotesActivity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		String absolutePath = savedQuotesActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		String quoteName = savedQuotesActivity.savedQuoteNames.get(position);
		File quotesDir = new File(absolutePath + "/QuotesCreator/SavedQuotes/" + quoteName);

		// Children go first because File.delete removes a directory only when it is empty; a
		// missing folder is skipped, but its name is still removed.
		if (quotesDir.isDirectory()) {
			String[] children = quotesDir.list();
			int len = children.length;
			for (int i = 0; i < len; ++i) {
				new File(quotesDir, children[i]).delete();
			}
			quotesDir.delete();
		}

		savedQuotesActivity.savedQuoteNames.remove(position);
		int visibility = savedQuotesActivity.savedQuoteNames.size() == 0 ? View.VISIBLE : View.GONE;
		savedQuotesActivity.noSavedLayout.setVisibility(visibility);
	}
}
