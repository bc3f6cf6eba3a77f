package app.editor;

import android.widget.CompoundButton;

/**
 * Passes the third option switch's state to the owner.
 */
public final class ThirdOptionToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TextEffectsView owner;

    public ThirdOptionToggleListener(TextEffectsView owner) {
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
