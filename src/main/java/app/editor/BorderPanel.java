/*
 * Builds the border settings panel: an enable switch, a resize bar whose range comes from the
 * constructor, an opacity bar from 0 to 100, a color button and a strip of 11 border thumbnails
 * loaded from assets. Switch, color and tile events go to separate listener classes that call back
 * into this panel, while seekbar and close events are handled here; all of them end in abstract
 * callbacks. setDetails loads a saved Frame into the controls.
 */
package app.editor;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Frame;

import app.common.AppHelper;

import java.io.File;

public abstract class BorderPanel extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener{

    public Context context;
    public SeekBar resizeSeekBar, opacitySeekBar;
    public Switch enableSwitch;
    public RelativeLayout closeLayout, colorPickerLayout;
    public LinearLayout framesLayout;

    /**
     * max sets the resize bar's upper bound, so onResizeChanged receives values from 0 to max.
     */
    public BorderPanel(Context context, int max) {
        super(context,null);
        this.context = context;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View descView = vi.inflate(R.layout.manage_border_shape_frame, null);

        resizeSeekBar = descView.findViewById(R.id.seekResizeFrames);
        opacitySeekBar = descView.findViewById(R.id.seekColorOpacity);
        enableSwitch = descView.findViewById(R.id.switchOnDesignApply);
        closeLayout = descView.findViewById(R.id.layClose);
        colorPickerLayout = descView.findViewById(R.id.layColorPicker);
        ImageView imgColor = descView.findViewById(R.id.imgColorSelect);
        TextView tvTitle = descView.findViewById(R.id.tvTitle);
        tvTitle.setText("Borders");
        framesLayout = descView.findViewById(R.id.layFramesList);
        resizeSeekBar.setMax(max);
        opacitySeekBar.setMax(100);
        resizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        closeLayout.setOnClickListener(this);
        // Listeners are attached in the constructor, so a later setDetails call that changes the
        // switch also fires this one.
        enableSwitch.setOnCheckedChangeListener(new BorderToggleListener(this));
        colorPickerLayout.setOnClickListener(new BorderPickerClickListener(this));

        // Builds 11 tiles, so AppHelper.BORDER_IMAGES must have at least 11 entries. Each tile's
        // tag is its index into that array, which BorderItemClickListener reads.
        for(int i=0; i<11; i++){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RequestOptions options = new RequestOptions();
            options.override(120, 120);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            View view = inflater.inflate(R.layout.item_border_list, null);
            ImageView imageView = view.findViewById(R.id.imgStciker);
            view.setTag(i);
            Glide.with(context).load(Uri.parse("file:///android_asset"+ File.separator +"frames/borders"+File.separator+AppHelper.BORDER_IMAGES[i])).apply(options).into(imageView);

            view.setOnClickListener(new BorderItemClickListener(this));

            framesLayout.addView(view);
        }

        this.addView(descView);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.layClose)
        {
            onCloseClicked();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Opacity changes are forwarded whether they come from the user or from setProgress, so
        // setDetails can trigger onOpacityChanged. Resize changes are forwarded only when fromUser
        // is true.
        int i = seekBar.getId();
        if (i == R.id.seekColorOpacity) {
            onOpacityChanged(progress);
            return;
        } else {
            if (i != R.id.seekResizeFrames) {
                return;
            }
            if (fromUser) {
                onResizeChanged(progress);
                return;
            }
        }

    }

    /**
     * Ignores null. When the Frame is enabled, the controls are re-enabled before their progress
     * is restored; when it is disabled, the bars keep their last progress and are only disabled.
     */
    public void setDetails(Frame frameDetail){
        if(frameDetail == null){
            return;
        }
        if(frameDetail.isEnable()){
            enableSwitch.setChecked(true);
            opacitySeekBar.setEnabled(true);
            resizeSeekBar.setEnabled(true);
            colorPickerLayout.setEnabled(true);
            // setProgress reports a change with fromUser false, so only the opacity callback can
            // run from here.
            opacitySeekBar.setProgress(frameDetail.getOpacity());
            resizeSeekBar.setProgress(frameDetail.getPadding());
        }else{
            enableSwitch.setChecked(false);
            opacitySeekBar.setEnabled(false);
            resizeSeekBar.setEnabled(false);
            colorPickerLayout.setEnabled(false);
        }
    }

    /**
     * Implemented by the subclass. onResizeChanged receives raw progress from 0 to max, and
     * onOpacityChanged receives 0 to 100.
     */
    public abstract void onCloseClicked();
    public abstract void onColorPickerClicked();
    public abstract void onEnabledChanged(boolean isEnabled);
    public abstract void onBorderSelected(String selectedBorder);
    public abstract void onResizeChanged(int progress);
    public abstract void onOpacityChanged(int progress);
}
