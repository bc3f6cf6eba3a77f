/*
 * Forwards a tapped menu row's tagged position to the adapter's handler; any exception from that,
 * including an unset handler, is logged under the tag Error instead of propagating.
 */
package quotes.ui;

import android.util.Log;
import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;

    public MenuClickListener(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        try {
            this.adapter.listener.onItemClick(Integer.parseInt(v.getTag().toString()));
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }
}
