/*
 * Converts a tapped item's tag to a template index by subtracting the folder count. For example,
 * with 3 folders, tag 5 selects template 2.
 */
package app.editor;

import android.view.View;

public final class TemplateItemClickListener implements View.OnClickListener
{
    public final BackgroundPicker panel;

    public TemplateItemClickListener(BackgroundPicker panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        panel.onTemplateSelected(Integer.parseInt(view.getTag().toString()) - panel.folders.size());
    }
}
