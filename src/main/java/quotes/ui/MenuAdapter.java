/*
 * RecyclerView adapter for a menu of icon-and-title rows taken from two parallel lists by
 * position. Each bind tags the row layout with its position and attaches a MenuClickListener,
 * which forwards that position to the listener field.
 */
package quotes.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.R;

import java.util.ArrayList;

import app.actions.MenuActionHandler;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public ArrayList<Integer> icons;
    /**
     * Not set by the constructor; it receives the tapped row index through MenuClickListener.
     */
    public MenuActionHandler listener;
    public ArrayList<String> titles;

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public LinearLayout rowLayout;
        public TextView titleView;

        public MenuViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.ivIcon);
            this.titleView = view.findViewById(R.id.tvName);
            this.rowLayout = view.findViewById(R.id.ll_row);
        }
    }

    public MenuAdapter(ArrayList<String> titles, ArrayList<Integer> icons) {
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // icons must hold at least as many entries as titles, since the row count comes from
        // titles.
        holder.iconView.setImageResource(this.icons.get(position));
        holder.titleView.setText(this.titles.get(position));
        // The tag goes on the row layout, so only taps on that layout reach the handler.
        holder.rowLayout.setTag(Integer.valueOf(position));
        holder.rowLayout.setOnClickListener(new MenuClickListener(this));
    }

    public int getItemCount() {
        return this.titles.size();
    }
}
