package app.editor;

import android.widget.CompoundButton;

/**
 * Passes the first option switch's state to the owner.
 */
public final class FirstOptionToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TextEffectsView owner;

    public FirstOptionToggleListener(TextEffectsView owner) {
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
