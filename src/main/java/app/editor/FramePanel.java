/*
 * Builds the shape settings panel from the same layout used for borders, but hides the resize row
 * and the color button. What remains is an enable switch, an opacity bar from 0 to 100 and a strip
 * of 14 mask thumbnails. Tile taps go through FrameItemClickListener and switch changes through
 * FrameToggleListener, while close and opacity events are handled here; all of them end in
 * abstract callbacks. setDetails loads a saved Frame into the switch and the opacity bar.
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

public abstract class FramePanel extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener{

    public Context context;
    public SeekBar opacitySeekBar;
    public Switch enableSwitch;
    public RelativeLayout closeLayout, colorPickerLayout;
    public LinearLayout framesLayout;

    public FramePanel(Context context) {
        super(context,null);
        this.context = context;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View descView = vi.inflate(R.layout.manage_border_shape_frame, null);

        opacitySeekBar = descView.findViewById(R.id.seekColorOpacity);
        enableSwitch = descView.findViewById(R.id.switchOnDesignApply);
        closeLayout = descView.findViewById(R.id.layClose);
        colorPickerLayout = descView.findViewById(R.id.layColorPicker);
        // The color button is hidden here, although it still gets a click listener and is enabled
        // or disabled by setDetails and by tile taps.
        colorPickerLayout.setVisibility(GONE);
        ImageView imgColor = descView.findViewById(R.id.imgColorSelect);
        TextView tvTitle = descView.findViewById(R.id.tvTitle);
        tvTitle.setText("Frames");
        framesLayout = descView.findViewById(R.id.layFramesList);
        LinearLayout resizeLayout = descView.findViewById(R.id.layResizeDesign);
        // The resize row is hidden as well, because this panel keeps no resize bar.
        resizeLayout.setVisibility(GONE);
        opacitySeekBar.setMax(100);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        closeLayout.setOnClickListener(this);
        enableSwitch.setOnCheckedChangeListener(new FrameToggleListener(this));
        colorPickerLayout.setOnClickListener(new FrameColorClickListener(this));

        // Builds 14 tiles, so AppHelper.MASK_IMAGES needs at least 14 entries. Each tile's tag is
        // the index that FrameItemClickListener reads.
        for(int i=0; i<14; i++){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RequestOptions options = new RequestOptions();
            options.override(120, 120);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            View view = inflater.inflate(R.layout.item_imoji_list, null);
            ImageView imageView = view.findViewById(R.id.imgStciker);
            view.setTag(i);
            Glide.with(context).load(Uri.parse("file:///android_asset"+ File.separator +"frames/masks"+File.separator+AppHelper.MASK_IMAGES[i])).apply(options).into(imageView);

            view.setOnClickListener(new FrameItemClickListener(this));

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

        // Only user drags reach onOpacityChanged. A setProgress call from setDetails reports
        // fromUser false and is dropped here, unlike in BorderPanel, which forwards it.
        int i = seekBar.getId();
        if (i == R.id.seekColorOpacity) {
            if (fromUser) {
                onOpacityChanged(progress);
                return;
            }
            return;
        }
    }

    /**
     * Ignores null. Changing the switch runs FrameToggleListener, so onEnabledChanged fires
     * whenever the state changes; opacity is restored only for an enabled Frame.
     */
    public void setDetails(Frame frameDetail){
        if(frameDetail == null){
            return;
        }
        if(frameDetail.isEnable()){
            enableSwitch.setChecked(true);
            opacitySeekBar.setEnabled(true);
            colorPickerLayout.setEnabled(true);
            opacitySeekBar.setProgress(frameDetail.getOpacity());
        }else{
            enableSwitch.setChecked(false);
            opacitySeekBar.setEnabled(false);
            colorPickerLayout.setEnabled(false);
        }
    }

    /**
     * Subclass callbacks. onOpacityChanged receives values from 0 to 100.
     */
    public abstract void onCloseClicked();
    public abstract void onColorPickerClicked();
    public abstract void onEnabledChanged(boolean isEnabled);
    public abstract void onFrameSelected(String selectedFrame);
    public abstract void onOpacityChanged(int progress);
}
