/*
 * Adapts CompoundButton's check-change callback to BorderPanel. The listener holds only the panel
 * reference, so all the enabling and disabling logic lives in onEnabledChanged.
 */
package app.editor;

import android.widget.CompoundButton;

/**
 * Enables/disables the border feature when the Switch is toggled.
 */
public final class BorderToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final BorderPanel owner;

    public BorderToggleListener(BorderPanel owner) {
        this.owner = owner;
    }

    /**
     * Every switch change reaches onEnabledChanged with the new state, including setChecked calls
     * from BorderPanel code.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.onEnabledChanged(isChecked);
    }
}
