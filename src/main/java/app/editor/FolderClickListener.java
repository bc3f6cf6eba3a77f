/*
 * On a folder tap, parses the item's integer tag, shows the picker's folder layout, then loads
 * that folder's templates into it.
 */
package app.editor;

import android.view.View;

public final class FolderClickListener implements View.OnClickListener
{
    public final BackgroundPicker panel;

    @Override
    public void onClick(View view)
    {
        int position = Integer.parseInt(view.getTag().toString());
        panel.folderLayout.setVisibility(View.VISIBLE);
        panel.setFolderTemplatesList(position);
    }

    public FolderClickListener(BackgroundPicker panel)
    {
        this.panel = panel;
    }
}
