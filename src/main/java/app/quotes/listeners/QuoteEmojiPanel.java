/*
 * Passes the two emoji-panel events on to the quote editor: closing hides its emojiLayout, and a
 * picked bitmap is handed to addViewItem.
 */
package app.quotes.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.editor.EmojiPanel;

import com.cytator.textgram.writeonphotos.CreateQuotes2;

/**
 * Connects the emoji panel to the quote editor: closing hides the panel, and a chosen emoji
 * becomes a view item.
 */
public final class QuoteEmojiPanel extends EmojiPanel {
	public final CreateQuotes2 createQuotes;

	public QuoteEmojiPanel(CreateQuotes2 ctx, Context context) {
		super(context);
		this.createQuotes = ctx;
	}

	@Override
	public final void close() {
		// GONE rather than INVISIBLE, so the hidden panel takes no layout space.
		createQuotes.emojiLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onEmojiSelected(Bitmap bitmap) {
		createQuotes.addViewItem(1, bitmap);
	}
}
