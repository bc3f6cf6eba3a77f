/*
 * Passes frame-panel events on to the quote editor's mask. Each handler writes the change into the
 * shared mask settings. When the frame name or the on/off state changes, it rebuilds maskBitmap
 * through QuoteStorage, then calls updateMask to redraw. Closing is never gated; colour and
 * opacity are.
 */
package app.quotes.listeners;

import android.content.Context;
import android.graphics.Color;

import app.common.QuoteStorage;

import app.editor.FramePanel;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.cytator.textgram.writeonphotos.CreateQuotes2;

/**
 * Connects the frame panel to the quote editor, storing each change on the editor's mask and
 * redrawing it.
 */
public final class QuoteFramePanel extends FramePanel {
	/**
	 * The editor whose mask settings, bitmap and redraw this panel drives.
	 */
	public final CreateQuotes2 createQuotes;

	public QuoteFramePanel(CreateQuotes2 ctx, Context context) {
		super(context);
		this.createQuotes = ctx;
	}

	@Override
	public final void onCloseClicked() {
		createQuotes.setMode(-1);
	}

	@Override
	public final void onEnabledChanged(boolean enabled) {
		createQuotes.mask.setEnable(enabled);
		// Disabling only updates; enabling rebuilds the mask bitmap first so the update draws the
		// current mask.
		if (!enabled) {
			createQuotes.updateMask(false);
		} else {
			createQuotes.maskBitmap = QuoteStorage.createMaskBitmap(createQuotes.activity, createQuotes.mask);
			// Only paths that have just rebuilt maskBitmap pass true; an opacity change keeps the
			// current bitmap and passes false.
			createQuotes.updateMask(true);
		}
	}

	@Override
	public final void onColorPickerClicked() {
		// Colour and opacity changes are ignored while the mask is disabled.
		if (createQuotes.mask.isEnable()) {
			// Dialog id 9 comes back with the chosen colour, which lets the editor tell this
			// picker from the border (10) and gradient (7) ones. The picker starts at the saved
			// card colour, or a fixed default when none is stored.
			ColorPickerDialog.newBuilder()
					.setDialogId(9)
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(false)
					.setColor(createQuotes.prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
					.setShowAlphaSlider(false)
					.show(createQuotes);
		}
	}

	@Override
	public final void onOpacityChanged(int opacity) {
		if (createQuotes.mask.isEnable()) {
			createQuotes.mask.setOpacity(opacity);
			createQuotes.updateMask(false);
		}
	}

	@Override
	public final void onFrameSelected(String frame) {
		// Choosing a frame turns the mask on first, so a pick applies even while it was off.
		createQuotes.mask.setEnable(true);
		if (createQuotes.mask.isEnable()) {
			// Set before createMaskBitmap so the rebuilt bitmap uses the new frame.
			createQuotes.mask.setName(frame);
			createQuotes.maskBitmap = QuoteStorage.createMaskBitmap(createQuotes.activity, createQuotes.mask);
			createQuotes.updateMask(true);
		}
	}
}
