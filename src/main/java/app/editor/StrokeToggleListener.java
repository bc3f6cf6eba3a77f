/*
 * Adapts the stroke switch to TextEffectsView.setStroke. The listener keeps no state, so setting
 * the switch in code while showing an item's values also calls setStroke.
 */
package app.editor;

import android.widget.CompoundButton;

/**
 * Passes the stroke switch's state to the owner.
 */
public final class StrokeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TextEffectsView owner;

    public StrokeToggleListener(TextEffectsView owner) {
        this.owner = owner;
    }

    /**
     * Every change, whether a user tap or a setChecked call, is passed to setStroke as is.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.setStroke(isChecked);
    }
}
