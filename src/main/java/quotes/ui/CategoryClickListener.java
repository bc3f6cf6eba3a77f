/*
 * Handles a tap on a category row: it hands the category's quotes and name to the next screen
 * through sticky EventBus posts, then shows an ad and opens CategoryQuoteListActivity from the ad
 * callback.
 */
package quotes.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.CategoryQuoteListActivity;
import com.cytator.textgram.writeonphotos.classes.QuotesData;

import org.greenrobot.eventbus.EventBus;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString());
        QuotesData data = new QuotesData();
        data.setAlQuotes(this.adapter.categories.get(pos).getAlQuotes());
        // Sticky posts stay on the bus, so the activity started later can still receive them.
        EventBus.getDefault().postSticky(data);
        EventBus.getDefault().postSticky(this.adapter.categories.get(pos).getName());
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        ManageAds.getInstance().displayAds((Activity) this.adapter.context, new ManageAds.OnAdsDismiss() {
            public final void onAdsDismiss() {
                CategoryClickListener.this.adapter.context.startActivity(new Intent(CategoryClickListener.this.adapter.context, CategoryQuoteListActivity.class));
            }
        });
    }
}
