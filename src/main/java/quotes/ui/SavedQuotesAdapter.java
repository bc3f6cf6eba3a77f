/*
 * RecyclerView adapter listing saved designs, one per folder name. Each row shows a preview
 * decoded from that folder's icon file under the app's external Downloads files directory, and its
 * preview, edit and delete views carry the row position in their tags for the open, edit and
 * delete listeners. The activity is held for dialogs, ads and starting screens from those
 * listeners.
 */
package quotes.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.R;

import java.io.File;
import java.util.ArrayList;

import app.actions.MenuActionHandler;

public final class SavedQuotesAdapter extends RecyclerView.Adapter<SavedQuotesAdapter.SavedQuoteViewHolder> {
    public Activity activity;
    public ArrayList<String> folders;
    /**
     * Not set by the constructor; the delete listener reports confirmed deletions to it.
     */
    public MenuActionHandler listener;

    public final class SavedQuoteViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout deleteLayout;
        public LinearLayout editLayout;
        public ImageView previewImage;

        public SavedQuoteViewHolder(View view) {
            super(view);
            this.previewImage = view.findViewById(R.id.iv_quote);
            this.deleteLayout = view.findViewById(R.id.ll_delete);
            this.editLayout = view.findViewById(R.id.ll_edit);
        }
    }

    public SavedQuotesAdapter(Activity activity, ArrayList<String> folders) {
        this.folders = folders;
        this.activity = activity;
    }

    @Override
    public SavedQuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedQuoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_quote_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SavedQuoteViewHolder holder, int position) {
        // For folder q1 the preview path is the external files Download directory followed by
        // QuotesCreator/SavedQuotes/q1/icon.
        File previewFile = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/QuotesCreator/SavedQuotes/");
        // decodeFile returns null for a missing or unreadable file, which leaves the image empty.
        holder.previewImage.setImageBitmap(BitmapFactory.decodeFile(new File(previewFile, this.folders.get(position) + "/icon").getAbsolutePath()));
        holder.previewImage.setTag(Integer.valueOf(position));
        holder.previewImage.setOnClickListener(new SavedQuoteOpenClickListener(this));
        holder.editLayout.setTag(Integer.valueOf(position));
        holder.editLayout.setOnClickListener(new SavedQuoteEditClickListener(this));
        holder.deleteLayout.setTag(Integer.valueOf(position));
        holder.deleteLayout.setOnClickListener(new SavedQuoteDeleteClickListener(this));
    }

    public int getItemCount() {
        return this.folders.size();
    }
}
