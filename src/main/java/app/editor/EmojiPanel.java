/*
 * Builds an emoji picker panel from layout_emoji, made of a close button and a row of 38 images
 * that Glide loads from the app's emoji asset folder. Each item keeps its index as its view tag
 * and gets an EmojiClickListener bound to this panel. The close button goes through onClick to the
 * abstract close. Subclasses supply close and onEmojiSelected.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytator.textgram.writeonphotos.R;

import java.io.File;

import app.common.AppHelper;

public abstract class EmojiPanel extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public RelativeLayout closeEmojiButton;
    public LinearLayout emojiList;
    public abstract void close();
    public abstract void onEmojiSelected(Bitmap emoji);

    public EmojiPanel(Context context) {
        super(context, null);
        this.context = context;
        // inflate design
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_* attributes on the layout's root are dropped, and the view
        // is later added with this RelativeLayout's default params.
        View view = inflater.inflate(R.layout.layout_emoji, null);

        // initialise variables
        closeEmojiButton = view.findViewById(R.id.rl_close_emoji_list);
        emojiList = view.findViewById(R.id.ll_emoji_list);

        // set click listeners
        closeEmojiButton.setOnClickListener(this);

        // The count is fixed at 38, so AppHelper.STICKER_IMAGES must hold at least 38 names or the
        // lookup below throws ArrayIndexOutOfBoundsException.
        for (int position = 0; position < 38; position++) {

            LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each pass inflates a separate item view, so every emoji gets its own ImageView and
            // listener.
            View item = flater.inflate(R.layout.item_imoji_list, null);

            ImageView image = item.findViewById(R.id.imgStciker);
            RequestOptions feature = new RequestOptions();
            // DiskCacheStrategy.ALL keeps both the source data and the decoded image in Glide's
            // disk cache.
            feature.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context).load(Uri.parse("file:///android_asset" + File.separator + "emoji" + File.separator + AppHelper.STICKER_IMAGES[position])).apply(feature).into(image);
            // The tag is the loop index, which is also the index into STICKER_IMAGES.
            item.setTag(position);
            item.setOnClickListener(new EmojiClickListener(this));
            emojiList.addView(item);
        }

        // populate design views
        this.addView(view);
    }

    @Override
    public void onClick(View view) {
        // Only the close button uses this listener, because the emoji items have their own.
        if(view.getId()==R.id.rl_close_emoji_list){
            close();
        }
    }
}
