package app.quotes.listeners;

import app.actions.MenuActionHandler;

import com.cytator.textgram.writeonphotos.SavedQuotesActivity;

public final class SavedQuoteDeleter implements MenuActionHandler {
	public final SavedQuotesActivity savedQuotesActivity;

	public SavedQuoteDeleter(SavedQuotesActivity activity) {
		this.savedQuotesActivity = activity;
	}

	/** Deletes the design at this position the same way as the activity's own delete. */
	@Override
	public final void onItemClick(int position) {
		savedQuotesActivity.onItemClick(position);
	}
}
