package app.editor;

import android.view.View;

/**
 * Opens the shape-color picker when the color swatch is tapped.
 */
public final class FrameColorClickListener implements View.OnClickListener {

    public final FramePanel owner;

    public FrameColorClickListener(FramePanel owner) {
        this.owner = owner;
    }

    /**
     * Every tap goes to onColorPickerClicked without checking panel state.
     */
    @Override
    public void onClick(View v) {
        owner.onColorPickerClicked();
    }
}
