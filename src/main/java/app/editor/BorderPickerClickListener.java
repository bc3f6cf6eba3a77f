package app.editor;

import android.view.View;

/**
 * Opens the border-color picker when the color swatch is tapped.
 */
public final class BorderPickerClickListener implements View.OnClickListener {

    public final BorderPanel owner;

    public BorderPickerClickListener(BorderPanel owner) {
        this.owner = owner;
    }

    /**
     * Every tap on the swatch goes to onColorPickerClicked without checking panel state.
     */
    @Override
    public void onClick(View v) {
        owner.onColorPickerClicked();
    }
}
