/*
 * Adapts the shadow switch to TextEffectsView.setShadow. The listener keeps no state, so setting
 * the switch in code while showing an item's values also calls setShadow.
 */
package app.editor;

import android.widget.CompoundButton;

/**
 * Passes the shadow switch's state to the owner.
 */
public final class ShadowToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TextEffectsView owner;

    public ShadowToggleListener(TextEffectsView owner) {
        this.owner = owner;
    }

    /**
     * Every change, whether a user tap or a setChecked call, is passed to setShadow as is.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.setShadow(isChecked);
    }
}
