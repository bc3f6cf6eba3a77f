/*
 * Holds one Activity reference in a public, reassignable field.
 */
package app.editor;

import android.app.Activity;

public final class ActivityHolder
{
    public Activity activity;

    public ActivityHolder(Activity activity)
    {
        this.activity = activity;
    }
}
