/*
 * Handles a tap on a border tile. The tile's tag picks the AppHelper.BORDER_IMAGES entry sent to
 * onBorderSelected, and then the owner's border controls are switched on.
 */
package app.editor;

import android.view.View;

import app.common.AppHelper;

/**
 * Selects a border preset from the border strip.
 */
public final class BorderItemClickListener implements View.OnClickListener {

    public final BorderPanel owner;

    public BorderItemClickListener(BorderPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onBorderSelected(AppHelper.BORDER_IMAGES[Integer.parseInt(view.getTag().toString())]);
        // Checking the switch fires the owner's switch listener only if the switch was previously
        // off.
        owner.enableSwitch.setChecked(true);
        owner.opacitySeekBar.setEnabled(true);
        owner.resizeSeekBar.setEnabled(true);
        owner.colorPickerLayout.setEnabled(true);
    }
}
