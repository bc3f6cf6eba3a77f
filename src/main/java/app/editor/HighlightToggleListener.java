/*
 * Adapts the highlight switch to TextEffectsView.setHighlight. The listener keeps no state, so
 * setting the switch in code while showing an item's values also calls setHighlight.
 */
package app.editor;

import android.widget.CompoundButton;

/**
 * Passes the highlight switch's state to the owner.
 */
public final class HighlightToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TextEffectsView owner;

    public HighlightToggleListener(TextEffectsView owner) {
        this.owner = owner;
    }

    /**
     * Every change, whether a user tap or a setChecked call, is passed to setHighlight as is.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.setHighlight(isChecked);
    }
}
