/*
 * Builds a panel for choosing a quote background. At construction it scans the app's external
 * Downloads directory for subfolders under QuotesCreator/Backgrounds, then fills a strip with one
 * tile per non-empty folder, followed by bundled asset templates. Tapping a folder tile shows the
 * folder view and lists that folder's images. Taps on images, templates and buttons, and changes
 * to the blur switch, are forwarded to abstract callbacks that a subclass implements. The folders
 * list is filled in the constructor and later read by the tile click handlers, so each tile's tag
 * must stay a valid index into it; setDetails syncs the blur switch from a saved Backgrounds
 * object.
 */
package app.editor;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Backgrounds;
import com.cytator.textgram.writeonphotos.classes.FolderDetails;
import com.cytator.textgram.writeonphotos.classes.FolderImageDetails;

import app.common.AppHelper;

import java.io.File;
import java.util.ArrayList;

public abstract class BackgroundPicker extends RelativeLayout implements View.OnClickListener{

    /**
     * Image folders found by getSdcardFolders. Each kept entry has at least one image, which the
     * folder thumbnail code relies on.
     */
    public ArrayList<FolderDetails> folders;
    /**
     * Absolute path of the app-specific Downloads directory. It must be set before
     * getSdcardFolders runs, because that method builds its scan path from it.
     */
    public String storagePath = "";
    public Context context;
    public RelativeLayout closeLayout, colorLayout, gradientLayout, addFromGalleryLayout, galleryLayout, backLayout;
    public LinearLayout imageListLayout, downloadLayout, folderLayout;
    public Switch blurSwitch;

    public BackgroundPicker(Context context) {
        super(context,null);
        this.context = context;
        // Order matters here: storagePath is set first, then folders is filled, and only then does
        // the tile loop below read folders.size().
        storagePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        getSdcardFolders();
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and added to this layout as its child at the end of the
        // constructor.
        View descView = vi.inflate(R.layout.manage_quotes_background, null);

        closeLayout = descView.findViewById(R.id.layClose);
        colorLayout = descView.findViewById(R.id.layQuotesBGColor);
        gradientLayout = descView.findViewById(R.id.layGradientQuotesBG);
        addFromGalleryLayout = descView.findViewById(R.id.layAddBgFromGallery);
        galleryLayout = descView.findViewById(R.id.layAddBgGallery);
        backLayout = descView.findViewById(R.id.layBack);
        imageListLayout = descView.findViewById(R.id.layBackgroundImageList);
        downloadLayout = descView.findViewById(R.id.layDownloadQuotsBG);
        folderLayout = descView.findViewById(R.id.layFolderBG);
        blurSwitch = descView.findViewById(R.id.switchBlurBG);
        // Relays every checked-state change to onBlurToggled with the new state, including changes
        // made programmatically by setChecked in setDetails.
        blurSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked)
            {
                if(ischecked==true)
                {
                    onBlurToggled(true);
                }
                else
                {
                    onBlurToggled(false);
                }
            }
        });
        // The panel itself handles these six clicks in onClick, dispatching by view id.
        closeLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        gradientLayout.setOnClickListener(this);
        addFromGalleryLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Folder tiles come first, followed by the bundled templates.
        for(int i=0; i<folders.size()+30; i++){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            RequestOptions options = new RequestOptions();
            // Thumbnails are requested at 120x120 and kept in Glide's disk cache under the ALL
            // strategy.
            options.override(120, 120);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            // True exactly for the first folders.size() tiles, since i<=size-1 is the same as
            // i<size.
            if(folders.size()>0 && i<=folders.size()-1) {
                view = inflater.inflate(R.layout.item_background_folder, null);
                ImageView imgThumb = view.findViewById(R.id.iv_thumb);
                ImageView imgFolder = view.findViewById(R.id.iv_folder);
                TextView tvText = view.findViewById(R.id.tv_category_name);
                tvText.setText(folders.get(i).getName());
                imgFolder.setColorFilter(Color.parseColor("#f4f4f4"));
                // Uses the folder's first image as its cover. get(0) does not fail because
                // getSdcardFolders drops folders that have no files.
                Glide.with(context).load(Uri.fromFile(new File(folders.get(i).getAlFolderImageDetails().get(0).getName()))).apply(options).into(imgThumb);
                // The tag is the index into folders, which the click handler below reads back.
                view.setTag(i);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the folder view and then fills it; the layBack button hides it
                        // again in onClick.
                        folderLayout.setVisibility(VISIBLE);
                        setFolderTemplatesList(Integer.parseInt(view.getTag().toString()));
                    }
                });
            }else{
                view = inflater.inflate(R.layout.item_imoji_list, null);
                ImageView imageView = view.findViewById(R.id.imgStciker);
                view.setTag(i);
                // The template index is the tile position minus the folder count. With 2 folders,
                // tile 2 shows template 0 and tile 31 shows template 29. The loop adds 30
                // templates, so BACKGROUND_IMAGES needs at least 30 entries.
                Glide.with(context).load(Uri.parse("file:///android_asset" + File.separator + "templates" + File.separator + AppHelper.BACKGROUND_IMAGES[i-folders.size()])).apply(options).into(imageView);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Subtracts the folder count again, so the callback receives a zero-based
                        // template index.
                        onTemplateSelected(Integer.parseInt(view.getTag().toString()) - folders.size());
                    }
                });
            }

            // Tiles are appended in loop order, so a tile's position in the strip matches its tag.
            imageListLayout.addView(view);
        }

        this.addView(descView);
    }

    /**
     * Rebuilds folders from scratch by listing QuotesCreator/Backgrounds under storagePath. Each
     * direct entry becomes a FolderDetails named after that entry, holding the absolute paths of
     * everything listed inside it in listFiles order.
     */
    public void getSdcardFolders() {
        folders = new ArrayList<>();
        File[] fileList = null;

        fileList = new File(storagePath + "/QuotesCreator/Backgrounds/").listFiles();

        // listFiles returns null when the directory is missing or unreadable. In that case folders
        // stays empty and the strip shows only templates.
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                FolderDetails fDetails = new FolderDetails();
                // The id is the position in fileList, so ids can skip numbers when entries are
                // dropped below.
                fDetails.setId(i);
                fDetails.setName(fileList[i].getName());
                File[] folderFiles = new File(storagePath + "/QuotesCreator/Backgrounds/" + File.separator + fileList[i].getName() + File.separator).listFiles();
                // Plain files also give null from listFiles, so they are skipped here along with
                // unreadable directories.
                if (folderFiles == null) {
                    continue;
                }
                ArrayList<FolderImageDetails> alFolderImageDetails = new ArrayList<>();
                for (int j = 0; j < folderFiles.length; j++) {
                    FolderImageDetails imageDetails = new FolderImageDetails();
                    imageDetails.setId(j);
                    // Stores the full path, which both Glide and onImageSelected use as a file
                    // location.
                    imageDetails.setName(folderFiles[j].getAbsolutePath());
                    alFolderImageDetails.add(imageDetails);
                }
                fDetails.setAlFolderImageDetails(alFolderImageDetails);
                // Empty folders are left out so that every kept folder has a cover image.
                if (alFolderImageDetails.size() > 0) {
                    folders.add(fDetails);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both gallery ids, layAddBgGallery and layAddBgFromGallery, lead to the same
        // onGalleryClicked callback.
        if(v.getId() == R.id.layClose){
            onCloseClicked();
        }else if(v.getId() == R.id.layQuotesBGColor){
            onColorClicked();
        }else if(v.getId() == R.id.layGradientQuotesBG){
            onGradientClicked();
        }else if(v.getId() == R.id.layAddBgGallery){
            onGalleryClicked();
        }else if(v.getId() == R.id.layAddBgFromGallery){
            onGalleryClicked();
        }else if(v.getId() == R.id.layBack){
            // Back only hides the folder view. The images stay in downloadLayout until the next
            // folder is opened and clears them.
            folderLayout.setVisibility(GONE);
        }
    }

    /**
     * A null argument leaves the switch untouched. Otherwise setChecked fires the blur listener
     * whenever the state actually changes, so syncing can itself call onBlurToggled.
     */
    public void setDetails(Backgrounds backgrounds){
        if(backgrounds == null){
            return;
        }
        if(backgrounds.isBlur()){
            blurSwitch.setChecked(true);
        }else{
            blurSwitch.setChecked(false);
        }
    }

    /**
     * Clears downloadLayout first so that opening a second folder replaces the first folder's
     * images rather than appending to them. position must be a valid index into folders.
     */
    public void setFolderTemplatesList(final int position){
        downloadLayout.removeAllViews();
        RequestOptions options = new RequestOptions();
        options.override(120, 120);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        for(int i=0; i<folders.get(position).getAlFolderImageDetails().size(); i++) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = vi.inflate(R.layout.item_imoji_list, null);
            ImageView imgThumb = item.findViewById(R.id.imgStciker);
            Glide.with(context).load(Uri.fromFile(new File(folders.get(position).getAlFolderImageDetails().get(i).getName()))).apply(options).into(imgThumb);
            // The tag is the image index inside this folder. The handler combines it with the
            // captured position to look up the absolute path.
            item.setTag(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onImageSelected(folders.get(position).getAlFolderImageDetails().get(Integer.parseInt(view.getTag().toString())).getName());
                }
            });
            downloadLayout.addView(item);
        }
    }

    /**
     * Subclasses implement these callbacks, which receive each user action the panel reports.
     */
    public abstract void onCloseClicked();
    public abstract void onColorClicked();
    public abstract void onTemplateSelected(int templateIndex);
    public abstract void onGradientClicked();
    public abstract void onGalleryClicked();
    public abstract void onImageSelected(String image);
    public abstract void onBlurToggled(boolean isBlur);
}
