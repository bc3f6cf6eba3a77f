package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public final class GradientTypeListener implements AdapterView.OnItemSelectedListener
{
    public final GradientEditor editor;

    public GradientTypeListener(GradientEditor editor)
    {
        this.editor = editor;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Acts only while selectionPending is true, and the flag is cleared after every callback
        // either way, so a selection counts only after the user's touch on the spinner sets it.
        if (editor.selectionPending)
        {
            editor.selectionPending = false;
            Log.e("test", "onItemSelected");
            editor.gradientType = position;
            editor.updatePreview();
        }
        editor.selectionPending = false;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
