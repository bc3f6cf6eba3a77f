/*
 * Handles a tap on a shape tile. The tag indexes AppHelper.MASK_IMAGES for onFrameSelected, and
 * then the switch is checked, which calls onEnabledChanged(true) through FrameToggleListener if
 * the switch was off.
 */
package app.editor;

import android.view.View;

import app.common.AppHelper;

/**
 * Selects a shape from the shape strip.
 */
public final class FrameItemClickListener implements View.OnClickListener {

    public final FramePanel owner;

    public FrameItemClickListener(FramePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onFrameSelected(AppHelper.MASK_IMAGES[Integer.parseInt(view.getTag().toString())]);
        owner.enableSwitch.setChecked(true);
        owner.opacitySeekBar.setEnabled(true);
        owner.colorPickerLayout.setEnabled(true);
    }
}
