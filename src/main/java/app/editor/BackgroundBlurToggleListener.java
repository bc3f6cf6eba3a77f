/*
 * Connects a check box or switch to BackgroundPicker. Each change, including a setChecked call
 * made in code, passes the new state to onBlurToggled, which holds all the handling.
 */
package app.editor;

import android.widget.CompoundButton;

/**
 * Passes every check change, on or off, to the picker's blur toggle.
 */
public final class BackgroundBlurToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final BackgroundPicker panel;

    public BackgroundBlurToggleListener(BackgroundPicker panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        panel.onBlurToggled(isChecked);
    }
}
