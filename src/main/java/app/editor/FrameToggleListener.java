package app.editor;

import android.widget.CompoundButton;

/**
 * Enables/disables the shape feature when the Switch is toggled.
 */
public final class FrameToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final FramePanel owner;

    public FrameToggleListener(FramePanel owner) {
        this.owner = owner;
    }

    /**
     * Every switch change reaches onEnabledChanged, including setChecked calls from FramePanel
     * code.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.onEnabledChanged(isChecked);
    }
}
