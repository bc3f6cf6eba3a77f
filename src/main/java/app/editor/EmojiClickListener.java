/*
 * Turns a tap on a sticker cell into a bitmap. The cell's tag is parsed as an index into
 * STICKER_IMAGES, the matching asset is decoded, and the result goes to
 * EmojiPanel.onEmojiSelected.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;

import app.common.AppHelper;
import app.common.QuoteStorage;

/**
 * Hands the tapped sticker, read from emoji/&lt;name&gt; in the assets, to the panel.
 */
public final class EmojiClickListener implements View.OnClickListener {

    public final EmojiPanel owner;

    public EmojiClickListener(EmojiPanel owner) {
        this.owner = owner;
    }

    /**
     * The tag indexes STICKER_IMAGES. A sticker that can't be read is ignored.
     */
    @Override
    public void onClick(View view) {
        // A tag that isn't an integer, or that lies outside the array, throws instead of being
        // ignored.
        String name = AppHelper.STICKER_IMAGES[Integer.parseInt(view.getTag().toString())];
        Bitmap sticker = QuoteStorage.loadAssetBitmap(owner.context, "emoji/" + name);
        if (sticker != null) {
            owner.onEmojiSelected(sticker);
        }
    }
}
