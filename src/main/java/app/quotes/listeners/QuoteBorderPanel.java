/*
 * Passes each border-panel event on to the quote editor. Each handler writes the choice into the
 * editor's shared border settings. When the name or the on/off state changes, it rebuilds the
 * editor's borderBitmap through QuoteStorage, and it always ends by asking the editor to redraw
 * with updateBorder. The colour pick opens a picker dialog over the editor, which receives the
 * chosen colour under dialog id 10.
 */
package app.quotes.listeners;

import android.content.Context;
import android.graphics.Color;

import app.common.QuoteStorage;
import app.editor.BorderPanel;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.cytator.textgram.writeonphotos.CreateQuotes2;

/**
 * Connects the border panel to the quote editor; every change goes to the editor's border and is
 * then redrawn.
 */
public final class QuoteBorderPanel extends BorderPanel {
	/**
	 * The editor whose border settings, bitmap and redraw this panel drives; every handler reads
	 * and writes through it.
	 */
	public final CreateQuotes2 createQuotes;

	/**
	 * padding goes only to BorderPanel; ctx is kept for the handlers below.
	 */
	public QuoteBorderPanel(CreateQuotes2 ctx, Context context, int padding) {
		super(context, padding);
		this.createQuotes = ctx;
	}

	@Override
	public final void onCloseClicked() {
		createQuotes.setMode(-1);
	}

	@Override
	public final void onEnabledChanged(boolean enabled) {
		createQuotes.border.setEnable(enabled);
		// Disabling only updates; enabling rebuilds the border bitmap first so the update draws
		// the current border.
		if (!enabled) {
			createQuotes.updateBorder(false);
		} else {
			createQuotes.borderBitmap = QuoteStorage.createBorderBitmap(createQuotes.activity, createQuotes.border);
			// Only calls that have just rebuilt borderBitmap pass true, here and in
			// onBorderSelected; opacity and padding changes keep the current bitmap and pass
			// false.
			createQuotes.updateBorder(true);
		}
	}

	@Override
	public final void onBorderSelected(String border) {
		// Choosing a border turns borders on first, so a pick applies even while they were off.
		createQuotes.border.setEnable(true);
		if (createQuotes.border.isEnable()) {
			// The name is set before createBorderBitmap, which builds from the border settings, so
			// the new bitmap shows the chosen border.
			createQuotes.border.setName(border);
			createQuotes.borderBitmap = QuoteStorage.createBorderBitmap(createQuotes.activity, createQuotes.border);
			createQuotes.updateBorder(true);
		}
	}

	@Override
	public final void onColorPickerClicked() {
		// Colour, opacity and size changes are ignored while the border is disabled.
		if (createQuotes.border.isEnable()) {
			// The picker starts from the saved card colour, with a fixed default when none is
			// stored.
			ColorPickerDialog.newBuilder()
					.setDialogId(10)
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(false)
					.setColor(createQuotes.prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
					.setShowAlphaSlider(false)
					.show(createQuotes);
		}
	}

	@Override
	public final void onOpacityChanged(int opacity) {
		if (createQuotes.border.isEnable()) {
			createQuotes.border.setOpacity(opacity);
			createQuotes.updateBorder(false);
		}
	}

	@Override
	public final void onResizeChanged(int size) {
		if (createQuotes.border.isEnable()) {
			createQuotes.border.setPadding(size);
			createQuotes.updateBorder(false);
		}
	}
}
