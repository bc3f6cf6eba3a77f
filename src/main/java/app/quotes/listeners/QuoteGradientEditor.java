/*
 * Passes the gradient panel's three actions on to the quote editor. Adding a colour opens a picker
 * over the editor. Saving writes the direction and the colour list into the editor's background
 * and shows a freshly built background bitmap. Cancelling only hides the panel.
 */
package app.quotes.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.common.QuoteStorage;
import app.editor.GradientEditor;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.cytator.textgram.writeonphotos.CreateQuotes2;

/**
 * Connects the gradient panel to the quote editor.
 */
public final class QuoteGradientEditor extends GradientEditor {
	public final CreateQuotes2 createQuotes;

	public QuoteGradientEditor(CreateQuotes2 ctx, Context context) {
		super(context);
		this.createQuotes = ctx;
	}

	/**
	 * Chosen colours reach the editor under dialog id 7, not this panel.
	 */
	@Override
	public final void onAddColor() {
		// The picker starts from the saved card colour, with a fixed default when none is stored.
		ColorPickerDialog.newBuilder()
				.setDialogId(7)
				.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
				.setAllowPresets(false)
				.setColor(createQuotes.prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
				.setShowAlphaSlider(false)
				.show(createQuotes);
	}

	@Override
	public final void onSave(int direction, String colors) {
		// The three background fields are all set before the bitmap is rebuilt, so the new image
		// reflects every change.
		createQuotes.background.setTemplatetype(4);
		// direction and colors are stored as received; this class neither parses nor checks them.
		createQuotes.background.setGradientOrientationIndex(direction);
		createQuotes.background.setGradientColors(colors);

		// The bitmap is built from the whole background settings object and shown directly in
		// backgroundImageView.
		createQuotes.backgroundImageView.setImageBitmap(QuoteStorage.createBackgroundBitmap(createQuotes.activity, createQuotes.background));
		// Save and cancel both hide the panel; only save touches the background.
		createQuotes.gradientColorLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onCancel() {
		createQuotes.gradientColorLayout.setVisibility(View.GONE);
	}
}
