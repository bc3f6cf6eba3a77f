/*
 * Turns a tapped swatch's tag, an index into AppHelper.COLOR_PALETTE, into a color int with
 * Color.parseColor and passes it to the owner's setTextColor.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;

import app.common.AppHelper;

/**
 * Passes the color of the tapped swatch to the owner.
 */
public final class ColorSwatchClickListener implements View.OnClickListener {

    public final TextEffectsView owner;

    public ColorSwatchClickListener(TextEffectsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.setTextColor(Color.parseColor(AppHelper.COLOR_PALETTE[Integer.parseInt(view.getTag().toString())]));
    }
}
