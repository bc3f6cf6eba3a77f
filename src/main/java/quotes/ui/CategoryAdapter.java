/*
 * RecyclerView adapter listing categories by name. Each bind writes the row's position into the
 * item view's tag and attaches a CategoryClickListener, which reads that tag back to pick the
 * category and open its quote list. The context is kept for that listener to use.
 */
package quotes.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Category;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public ArrayList<Category> categories;
    public Context context;

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.tv_name);
            RelativeLayout rl_container = view.findViewById(R.id.rl_container);
            ImageView imageView = view.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * The list is kept as given, not copied, so later changes to it show up after the next
     * refresh.
     */
    public CategoryAdapter(Context context, ArrayList<Category> alQuotes) {
        this.categories = alQuotes;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.nameText.setTypeface(Typeface.SANS_SERIF);
        // toUpperCase without a locale follows the device's default locale.
        holder.nameText.setText(this.categories.get(position).getName().toUpperCase());
        // The tag is the position at bind time; the click listener indexes categories with it.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(new CategoryClickListener(this));
    }

    public int getItemCount() {
        return this.categories.size();
    }
}
