/*
 * An abstract Android panel of text-styling controls that builds its widgets from a layout and
 * hands every user action to abstract hooks that a subclass implements. The constructor scans the
 * app's download directory for font folders, inflates and binds the views, and sets the slider
 * ranges. It registers this object as the listener for taps, long presses, touches and slider
 * changes, then fills the font list and colour swatches. Taps are routed by view id in onClick and
 * slider moves in onProgressChanged. A long press starts a self-reposting RepeatPressRunnable that
 * onTouch stops by clearing the shared pressAction, and setDetails copies a layer's saved values
 * into the controls.
 */
package app.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.FolderDetails;
import com.cytator.textgram.writeonphotos.classes.FolderImageDetails;
import com.cytator.textgram.writeonphotos.classes.Views;

import app.common.AppHelper;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * One instance serves as the listener for all four interfaces, so each callback tells its sources
 * apart by view id. A concrete subclass must supply every abstract hook below, and those hooks are
 * where the styling actually takes effect.
 */
public abstract class TextEffectsView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    public Context context;
    /**
     * Milliseconds between repeated move steps while an arrow is held down. At 20 ms a held arrow
     * fires about 50 steps per second, not counting the time each step takes.
     */
    public int moveRepeatDelay = 20;
    public RelativeLayout moveTopLayout;
    public RelativeLayout moveRightLayout;
    public RelativeLayout moveBottomLayout;
    public RelativeLayout moveLeftLayout;
    /**
     * Names the action that is currently repeating, and the empty string means none is.
     * onLongClick sets it, onTouch clears it on release, and RepeatPressRunnable reads it again on
     * every tick.
     */
    public String pressAction = "";
    /**
     * Created in the constructor on the constructing thread's looper. Both the first tick and each
     * repeat of a long press are posted to it.
     */
    public Handler handler;
    /**
     * Rebuilt by getSdcardFontFolders and holds only folders that had at least one entry. Its
     * order fixes both the folder rows in the font list and the position that setFolderFontsList
     * receives.
     */
    public ArrayList<FolderDetails> folders;
    public RelativeLayout adjustManageLayout;
    public RelativeLayout shadowManageLayout;
    public RelativeLayout moveManageLayout;
    public TextView shadowColorView;
    public TextView strokeColorView;
    public RelativeLayout alignManageLayout;
    public LinearLayout duplicateLayerLayout;
    public LinearLayout fontStyleManageLayout;
    public LinearLayout alignTextLayout;
    public LinearLayout shadowTextLayout;
    public LinearLayout adjustTextLayout;
    public LinearLayout fontStyleLayout;
    public LinearLayout moveTextLayout;
    public ImageView moveTextIcon;
    public ImageView increaseSizeIcon;
    public ImageView decreaseSizeIcon;
    public ImageView adjustTextIcon;
    public ImageView fontStyleIcon;
    public ImageView alignTextIcon;
    public ImageView shadowTextIcon;
    public RelativeLayout verticalAlignCenterLayout;
    public RelativeLayout horizontalAlignCenterLayout;
    public RelativeLayout closeFontFolderLayout;
    public RelativeLayout alignLeftLayout;
    public RelativeLayout alignCenterLayout;
    public RelativeLayout alignRightLayout;
    public RelativeLayout closeTextLayout;
    public RelativeLayout customColorLayout;
    public RelativeLayout underlineLayout;
    public LinearLayout folderFontLayout;
    public LinearLayout folderFontsList;
    public LinearLayout fontColorList;
    public LinearLayout fontStyleList;
    /**
     * Absolute path of the app-specific Downloads directory. It is set first in the constructor
     * because getSdcardFontFolders builds its paths from it.
     */
    public String downloadPath;


    /**
     * Move hooks run once per arrow tap, and every moveRepeatDelay ms while that arrow is
     * long-pressed.
     */
    public abstract void moveLeft();

    /**
     * The two centring hooks run once per tap and never repeat.
     */
    public abstract void centerHorizontally();

    public abstract void moveRight();

    public abstract void moveTop();

    public abstract void centerVertically();

    public abstract void moveBottom();

    /**
     * pos is the built-in font index rather than the list row: 0 is the default typeface, 1 is
     * default bold, and 2 or more selects AppHelper.FONT_FILES[pos] from the assets.
     */
    public abstract void applyFont(Typeface font, int pos);

    /**
     * fontPath is the absolute path of the file that the typeface was just loaded from.
     */
    public abstract void applyFolderFont(Typeface font, String fontPath);

    public SeekBar fontSizeSeekBar;
    public SeekBar rotateSeekBar;
    public SeekBar lineSpaceSeekBar;
    public SeekBar shadowRadiusSeekBar;
    public SeekBar shadowXSeekBar;
    public SeekBar shadowYSeekBar;
    public SeekBar strokeThicknessSeekBar;
    public TextView highlightColorView;
    public Switch highlightSwitch;
    public Switch strokeSwitch;
    public Switch shadowSwitch;

    /**
     * Receives raw progress from 0 to 200. It is also called when setDetails moves the slider
     * programmatically, not only when the user drags it.
     */
    public abstract void onFontSizeChanged(int size);

    /**
     * Receives 0 to 360 from the rotate slider.
     */
    public abstract void applyRotation(int r);

    /**
     * Receives 0 to 500 from the line-spacing slider.
     */
    public abstract void setLineSpacing(int v);

    public abstract void setHighlight(boolean highlight);

    public abstract void setStroke(boolean stroke);

    public abstract void setShadow(boolean shadow);

    /**
     * Called only with 1 to 25, because onProgressChanged drops a progress of 0.
     */
    public abstract void setShadowRadius(int radius);

    /**
     * The X and Y offset sliders both span 0 to 25, so these hooks never receive a negative
     * offset.
     */
    public abstract void setShadowX(int x);

    public abstract void setShadowY(int y);

    public abstract void setTextColor(int color);

    /**
     * Runs once per tap, or every textSizeRepeatDelay ms while the icon is long-pressed.
     */
    public abstract void increaseTextSize();

    public abstract void decreaseTextSize();

    public abstract void openCustomColorPicker();

    /**
     * onClick passes 3 for the left button, 1 for centre and 5 for right.
     */
    public abstract void setAlignment(int type);

    public abstract void closeTextPanel();

    public abstract void openStrokeColorPicker();

    public abstract void openShadowColorPicker();

    public abstract void openHighlightColorPicker();

    /**
     * Receives 0 to 14, and only when the user drags the slider.
     */
    public abstract void setStrokeWidth(int width);

    public abstract void toggleUnderline();

    public abstract void duplicateLayer();

    /**
     * Repeat interval for the size icons in milliseconds, about 20 steps per second, which is
     * slower than moves.
     */
    public int textSizeRepeatDelay = 50;

    /* Repeats the action of a long-pressed button until pressAction is cleared. */
    public final class RepeatPressRunnable implements Runnable {
        /**
         * Each tick performs one step for the current pressAction and then posts a new instance
         * after the matching delay. Once pressAction is cleared, the next tick matches no branch
         * and posts nothing, which ends the chain. For example, if the finger lifts 10 ms into a
         * 20 ms move delay, the pending tick still runs, finds "", and stops. Because every tick
         * re-reads the field, a change of action between ticks changes what the chain does.
         */
        public final void run() {
            if (TextEffectsView.this.pressAction.equals("moveleft")) {
                TextEffectsView.this.moveLeft();
                TextEffectsView.this.handler.postDelayed(new RepeatPressRunnable(), TextEffectsView.this.moveRepeatDelay);
            } else if (TextEffectsView.this.pressAction.equals("movetop")) {
                TextEffectsView.this.moveTop();
                TextEffectsView.this.handler.postDelayed(new RepeatPressRunnable(), TextEffectsView.this.moveRepeatDelay);
            } else if (TextEffectsView.this.pressAction.equals("moveright")) {
                TextEffectsView.this.moveRight();
                TextEffectsView.this.handler.postDelayed(new RepeatPressRunnable(), TextEffectsView.this.moveRepeatDelay);
            } else if (TextEffectsView.this.pressAction.equals("movebottom")) {
                TextEffectsView.this.moveBottom();
                TextEffectsView.this.handler.postDelayed(new RepeatPressRunnable(), TextEffectsView.this.moveRepeatDelay);
            } else if (TextEffectsView.this.pressAction.equals("textsizedecrease")) {
                TextEffectsView.this.decreaseTextSize();
                TextEffectsView.this.handler.postDelayed(new RepeatPressRunnable(), TextEffectsView.this.textSizeRepeatDelay);
            } else if (TextEffectsView.this.pressAction.equals("textsizeincrease")) {
                TextEffectsView.this.increaseTextSize();
                TextEffectsView.this.handler.postDelayed(new RepeatPressRunnable(), TextEffectsView.this.textSizeRepeatDelay);
            }
        }
    }

    /**
     * Call order matters: downloadPath must be set before getSdcardFontFolders, and folders must
     * be filled before fillFontList reads them.
     */
    public TextEffectsView(Context context) {
        super(context, null);
        this.context = context;
        this.downloadPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Fills folders, which fillFontList below needs in order to split rows between folders and
        // built-in fonts.
        getSdcardFontFolders();
        this.handler = new Handler();
        // Inflated without a parent. The whole panel is attached to this view only at the end,
        // after the colour swatches are built.
        View rl = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.manage_quotes_text_effects, null);
        this.fontSizeSeekBar = rl.findViewById(R.id.sb_font_size);
        this.rotateSeekBar = rl.findViewById(R.id.sb_rotate);
        this.lineSpaceSeekBar = rl.findViewById(R.id.sb_line_space);
        this.shadowRadiusSeekBar = rl.findViewById(R.id.sb_shadow_radius);
        this.shadowXSeekBar = rl.findViewById(R.id.sb_shadow_x);
        this.shadowYSeekBar = rl.findViewById(R.id.sb_shadow_y);
        this.strokeThicknessSeekBar = rl.findViewById(R.id.sb_thickness);
        this.highlightColorView = rl.findViewById(R.id.tv_highlight_color);
        this.adjustTextIcon = rl.findViewById(R.id.imgAdjustText);
        this.fontStyleIcon = rl.findViewById(R.id.imgFontStyle);
        this.alignTextIcon = rl.findViewById(R.id.imgAlignText);
        this.shadowTextIcon = rl.findViewById(R.id.imgShadowText);
        this.moveTextIcon = rl.findViewById(R.id.imgMoveText);
        this.strokeColorView = rl.findViewById(R.id.tv_stroke_color);
        this.shadowColorView = rl.findViewById(R.id.tv_shadow_color);
        this.highlightSwitch = rl.findViewById(R.id.sw_highlight);
        this.strokeSwitch = rl.findViewById(R.id.sw_stroke);
        this.shadowSwitch = rl.findViewById(R.id.sw_shadow);
        this.closeTextLayout = rl.findViewById(R.id.rl_close_text);
        this.fontStyleManageLayout = rl.findViewById(R.id.rLayManageFontStyle);
        this.alignManageLayout = rl.findViewById(R.id.rl_manage_align_text);
        this.adjustManageLayout = rl.findViewById(R.id.rl_manage_adjust_text);
        this.shadowManageLayout = rl.findViewById(R.id.rl_manage_shadow_text);
        this.moveManageLayout = rl.findViewById(R.id.rl_manage_move_text);
        this.alignLeftLayout = rl.findViewById(R.id.rl_align_left);
        this.alignCenterLayout = rl.findViewById(R.id.rl_align_center);
        this.alignRightLayout = rl.findViewById(R.id.rl_align_right);
        this.underlineLayout = rl.findViewById(R.id.rl_underline);
        this.customColorLayout = rl.findViewById(R.id.rl_select_custom_color);
        this.adjustTextLayout = rl.findViewById(R.id.rl_adjust_text);
        this.fontStyleLayout = rl.findViewById(R.id.layFontStyle);
        this.alignTextLayout = rl.findViewById(R.id.rl_align_text);
        this.shadowTextLayout = rl.findViewById(R.id.rl_shadow_text);
        this.moveTextLayout = rl.findViewById(R.id.rl_move_text);
        this.moveLeftLayout = rl.findViewById(R.id.rl_move_left);
        this.moveTopLayout = rl.findViewById(R.id.rl_move_top);
        this.moveRightLayout = rl.findViewById(R.id.rl_move_right);
        this.moveBottomLayout = rl.findViewById(R.id.rl_move_bottom);
        this.verticalAlignCenterLayout = rl.findViewById(R.id.rl_vertical_align_center);
        this.horizontalAlignCenterLayout = rl.findViewById(R.id.rl_horizontal_align_center);
        this.closeFontFolderLayout = rl.findViewById(R.id.rl_close_font_folder);
        this.duplicateLayerLayout = rl.findViewById(R.id.ll_duplicate_layer);
        this.fontStyleList = rl.findViewById(R.id.ll_font_style_list);
        this.fontColorList = rl.findViewById(R.id.ll_font_color_list);
        this.folderFontLayout = rl.findViewById(R.id.ll_folder_font);
        this.folderFontsList = rl.findViewById(R.id.ll_folder_fonts_list);
        this.increaseSizeIcon = rl.findViewById(R.id.iv_increase_text_size);
        this.decreaseSizeIcon = rl.findViewById(R.id.iv_decrease_text_size);
        // SeekBar clamps setProgress to these maxima, so a stored text size of 250 would display
        // as 200.
        this.fontSizeSeekBar.setMax(200);
        this.rotateSeekBar.setMax(360);
        this.lineSpaceSeekBar.setMax(500);
        this.shadowRadiusSeekBar.setMax(25);
        this.shadowXSeekBar.setMax(25);
        this.shadowYSeekBar.setMax(25);
        this.strokeThicknessSeekBar.setMax(14);
        // All seven sliders share onProgressChanged, which tells them apart by id.
        this.shadowRadiusSeekBar.setOnSeekBarChangeListener(this);
        this.shadowXSeekBar.setOnSeekBarChangeListener(this);
        this.shadowYSeekBar.setOnSeekBarChangeListener(this);
        this.fontSizeSeekBar.setOnSeekBarChangeListener(this);
        this.rotateSeekBar.setOnSeekBarChangeListener(this);
        this.lineSpaceSeekBar.setOnSeekBarChangeListener(this);
        this.strokeThicknessSeekBar.setOnSeekBarChangeListener(this);
        // Every tappable control goes through the single onClick dispatcher.
        this.closeTextLayout.setOnClickListener(this);
        this.alignLeftLayout.setOnClickListener(this);
        this.alignCenterLayout.setOnClickListener(this);
        this.alignRightLayout.setOnClickListener(this);
        this.underlineLayout.setOnClickListener(this);
        this.customColorLayout.setOnClickListener(this);
        this.highlightColorView.setOnClickListener(this);
        this.adjustTextLayout.setOnClickListener(this);
        this.fontStyleLayout.setOnClickListener(this);
        this.alignTextLayout.setOnClickListener(this);
        this.shadowTextLayout.setOnClickListener(this);
        this.moveTextLayout.setOnClickListener(this);
        this.strokeColorView.setOnClickListener(this);
        this.shadowColorView.setOnClickListener(this);
        this.moveLeftLayout.setOnClickListener(this);
        this.moveTopLayout.setOnClickListener(this);
        this.moveRightLayout.setOnClickListener(this);
        this.moveBottomLayout.setOnClickListener(this);
        this.horizontalAlignCenterLayout.setOnClickListener(this);
        this.verticalAlignCenterLayout.setOnClickListener(this);
        this.closeFontFolderLayout.setOnClickListener(this);
        this.duplicateLayerLayout.setOnClickListener(this);
        this.increaseSizeIcon.setOnClickListener(this);
        this.decreaseSizeIcon.setOnClickListener(this);
        // Only the six repeatable controls get long-click and touch listeners. The long click
        // starts the repeat and the touch listener ends it, so a control needs both for a repeat
        // to stop.
        this.moveLeftLayout.setOnLongClickListener(this);
        this.moveTopLayout.setOnLongClickListener(this);
        this.moveRightLayout.setOnLongClickListener(this);
        this.moveBottomLayout.setOnLongClickListener(this);
        this.increaseSizeIcon.setOnLongClickListener(this);
        this.decreaseSizeIcon.setOnLongClickListener(this);
        this.moveLeftLayout.setOnTouchListener(this);
        this.moveRightLayout.setOnTouchListener(this);
        this.moveTopLayout.setOnTouchListener(this);
        this.moveBottomLayout.setOnTouchListener(this);
        this.increaseSizeIcon.setOnTouchListener(this);
        this.decreaseSizeIcon.setOnTouchListener(this);
        // Each switch gets its own listener object, and each is handed this panel.
        this.highlightSwitch.setOnCheckedChangeListener(new HighlightToggleListener(this));
        this.strokeSwitch.setOnCheckedChangeListener(new StrokeToggleListener(this));
        this.shadowSwitch.setOnCheckedChangeListener(new ShadowToggleListener(this));
        // With null, setDetails returns at once, so the controls keep their layout defaults until
        // a subclass passes a layer.
        setDetails(null);
        // Needs folders already filled by the call above.
        fillFontList();
        // Builds exactly 48 swatches. AppHelper.COLOR_PALETTE needs at least 48 entries, each a
        // string that Color.parseColor accepts, or the constructor throws.
        int ii = 0;
        while (true) {
            if (ii < 48) {
                View rlItem = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_color_list, null);
                ImageView img = rlItem.findViewById(R.id.iv_color);
                // Each swatch row is tagged with its palette index.
                rlItem.setTag(Integer.valueOf(ii));
                // A default ShapeDrawable is a rectangle, here 40 by 40 intrinsic pixels, filled
                // with the palette colour.
                ShapeDrawable shapeDrawable = new ShapeDrawable();
                shapeDrawable.setIntrinsicHeight(40);
                shapeDrawable.setIntrinsicWidth(40);
                shapeDrawable.getPaint().setColor(Color.parseColor(AppHelper.COLOR_PALETTE[ii]));
                img.setImageDrawable(shapeDrawable);
                rlItem.setOnClickListener(new ColorSwatchClickListener(this));
                this.fontColorList.addView(rlItem);
                ii++;
            } else {
                // Attaches the finished panel and leaves the loop; this is the only exit.
                addView(rl);
                return;
            }
        }
    }

    /**
     * Both tracking hooks are empty because changes are applied continuously through
     * onProgressChanged while the user drags.
     */
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Tab ids map to panel numbers 0 to 4 in the same order that showManagePanel uses. Arrow and
     * size taps each apply one step.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.rl_close_text) {
            closeTextPanel();
        } else if (v.getId() == R.id.rl_align_left) {
            setAlignment(3);
        } else if (v.getId() == R.id.rl_align_center) {
            setAlignment(1);
        } else if (v.getId() == R.id.rl_align_right) {
            setAlignment(5);
        } else if (v.getId() == R.id.rl_underline) {
            toggleUnderline();
        } else if (v.getId() == R.id.rl_select_custom_color) {
            openCustomColorPicker();
        } else if (v.getId() == R.id.tv_highlight_color) {
            openHighlightColorPicker();
        } else if (v.getId() == R.id.rl_adjust_text) {
            showManagePanel(0);
        } else if (v.getId() == R.id.layFontStyle) {
            showManagePanel(1);
        } else if (v.getId() == R.id.rl_align_text) {
            showManagePanel(2);
        } else if (v.getId() == R.id.rl_shadow_text) {
            showManagePanel(3);
        } else if (v.getId() == R.id.rl_move_text) {
            showManagePanel(4);
        } else if (v.getId() == R.id.tv_stroke_color) {
            openStrokeColorPicker();
        } else if (v.getId() == R.id.tv_shadow_color) {
            openShadowColorPicker();
        } else if (v.getId() == R.id.rl_move_left) {
            moveLeft();
        } else if (v.getId() == R.id.rl_move_top) {
            moveTop();
        } else if (v.getId() == R.id.rl_move_right) {
            moveRight();
        } else if (v.getId() == R.id.rl_move_bottom) {
            moveBottom();
        } else if (v.getId() == R.id.rl_vertical_align_center) {
            centerVertically();
        } else if (v.getId() == R.id.rl_horizontal_align_center) {
            centerHorizontally();
        } else if (v.getId() == R.id.ll_duplicate_layer) {
            duplicateLayer();
        } else if (v.getId() == R.id.iv_increase_text_size) {
            increaseTextSize();
        } else if (v.getId() == R.id.iv_decrease_text_size) {
            decreaseTextSize();
        } else if (v.getId() == R.id.rl_close_font_folder) {
            // Hides the folder font panel without clearing its rows. The next folder tap rebuilds
            // them through setFolderFontsList.
            this.folderFontLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets pressAction and posts the first tick with no delay, so one step happens immediately and
     * later steps follow at the repeat delay. Returning false leaves the long press unconsumed.
     */
    public final boolean onLongClick(View v) {
        if (v.getId() == R.id.rl_move_left) {
            this.pressAction = "moveleft";
            this.handler.post(new RepeatPressRunnable());
        } else if (v.getId() == R.id.rl_move_top) {
            this.pressAction = "movetop";
            this.handler.post(new RepeatPressRunnable());
        } else if (v.getId() == R.id.rl_move_right) {
            this.pressAction = "moveright";
            this.handler.post(new RepeatPressRunnable());
        } else if (v.getId() == R.id.rl_move_bottom) {
            this.pressAction = "movebottom";
            this.handler.post(new RepeatPressRunnable());
        } else if (v.getId() == R.id.iv_increase_text_size) {
            this.pressAction = "textsizeincrease";
            this.handler.post(new RepeatPressRunnable());
        } else if (v.getId() == R.id.iv_decrease_text_size) {
            this.pressAction = "textsizedecrease";
            this.handler.post(new RepeatPressRunnable());
        }
        return false;
    }

    /**
     * SeekBar also calls this for programmatic setProgress, with fromUser false. Only the
     * thickness slider filters on fromUser, so setDetails sends font size, rotation, line spacing
     * and shadow values back through the hooks but not the stroke width.
     */
    public final void onProgressChanged(SeekBar mSeekBar, int progress, boolean fromUser) {
        int id = mSeekBar.getId();
        if (id == R.id.sb_font_size) {
            onFontSizeChanged(progress);
        } else if (id == R.id.sb_rotate) {
            applyRotation(progress);
        } else if (id == R.id.sb_line_space) {
            setLineSpacing(progress);
        } else if (id == R.id.sb_shadow_radius) {
            // A progress of 0 is skipped, so dragging the radius to 0 leaves the last non-zero
            // radius applied.
            if (progress > 0) {
                setShadowRadius(progress);
            }
        } else if (id == R.id.sb_shadow_x) {
            setShadowX(progress);
        } else if (id == R.id.sb_shadow_y) {
            setShadowY(progress);
        } else if (id == R.id.sb_thickness && fromUser) {
            setStrokeWidth(progress);
        }
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // Releasing or cancelling the press stops the repeating action.
        if ((event.getAction() == 1 || event.getAction() == 3) && !this.pressAction.equals("")) {
            this.pressAction = "";
        }
        // Returning false lets the view still detect the tap and long press from the same touch
        // events.
        return false;
    }

    /**
     * Resets all five panels to hidden and their icons to the light tint, then reveals and tints
     * one. For example, pos 3 shows only the shadow panel with its icon in theme1. A pos outside 0
     * to 4 leaves every panel hidden and every icon light.
     */
    public final void showManagePanel(int pos) {
        this.adjustManageLayout.setVisibility(View.INVISIBLE);
        this.fontStyleManageLayout.setVisibility(View.INVISIBLE);
        this.alignManageLayout.setVisibility(View.INVISIBLE);
        this.shadowManageLayout.setVisibility(View.INVISIBLE);
        this.moveManageLayout.setVisibility(View.INVISIBLE);
        this.adjustTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightIconColor));
        this.fontStyleIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightIconColor));
        this.alignTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightIconColor));
        this.shadowTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightIconColor));
        this.moveTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightIconColor));
        if (pos == 0) {
            this.adjustTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.theme1));
            this.adjustManageLayout.setVisibility(View.VISIBLE);
        } else if (pos == 1) {
            this.fontStyleIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.theme1));
            this.fontStyleManageLayout.setVisibility(View.VISIBLE);
        } else if (pos == 2) {
            this.alignTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.theme1));
            this.alignManageLayout.setVisibility(View.VISIBLE);
        } else if (pos == 3) {
            this.shadowTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.theme1));
            this.shadowManageLayout.setVisibility(View.VISIBLE);
        } else if (pos == 4) {
            this.moveTextIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.theme1));
            this.moveManageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for null. CompoundButton.setChecked notifies the switch listeners registered in
     * the constructor whenever the checked state actually changes.
     */
    public void setDetails(Views views) {
        if (views != null) {
            this.fontSizeSeekBar.setProgress(views.getTextsize());
            // The float rotation is truncated by the cast, so 45.9 becomes 45.
            this.rotateSeekBar.setProgress((int) views.getRlrotation());
            this.lineSpaceSeekBar.setProgress(views.getTextlinespace());
            if (views.isHighlight()) {
                this.highlightSwitch.setChecked(true);
                this.highlightColorView.setVisibility(View.VISIBLE);
                this.highlightColorView.setBackgroundColor(views.getTextHighlightColor());
            } else {
                this.highlightSwitch.setChecked(false);
                this.highlightColorView.setVisibility(View.INVISIBLE);
            }
            if (views.isStroke()) {
                this.strokeSwitch.setChecked(views.isStroke());
                this.strokeColorView.setVisibility(View.VISIBLE);
                this.strokeColorView.setBackgroundColor(views.getStrokeColor());
                this.strokeThicknessSeekBar.setEnabled(true);
                // A stroke width below 1 is raised to 1 and written back into the passed object,
                // so this call modifies the layer. A stroke that is on therefore always shows a
                // thickness of at least 1.
                if (views.getStrokeWidth() < 1) {
                    views.setStrokeWidth(1);
                }
                this.strokeThicknessSeekBar.setProgress(views.getStrokeWidth());
            } else {
                // The stroke colour is set even while the stroke is off, so the swatch is already
                // correct when the stroke is switched on.
                this.strokeColorView.setBackgroundColor(views.getStrokeColor());
                this.strokeSwitch.setChecked(views.isStroke());
                this.strokeColorView.setVisibility(View.INVISIBLE);
                this.strokeThicknessSeekBar.setEnabled(false);
            }
            if (views.isShadow()) {
                this.shadowSwitch.setChecked(views.isShadow());
                this.shadowColorView.setVisibility(View.VISIBLE);
                this.shadowColorView.setBackgroundColor(views.getShadowColor());
                this.shadowRadiusSeekBar.setEnabled(true);
                this.shadowXSeekBar.setEnabled(true);
                this.shadowYSeekBar.setEnabled(true);
                // The float shadow values are truncated to ints. In the off branch the disabled
                // sliders keep their previous positions.
                this.shadowRadiusSeekBar.setProgress((int) views.getShadowSize());
                this.shadowXSeekBar.setProgress((int) views.getShadowX());
                this.shadowYSeekBar.setProgress((int) views.getShadowY());
            }else{
                this.shadowSwitch.setChecked(views.isShadow());
                this.shadowColorView.setVisibility(View.INVISIBLE);
                this.shadowRadiusSeekBar.setEnabled(false);
                this.shadowXSeekBar.setEnabled(false);
                this.shadowYSeekBar.setEnabled(false);
            }
        }
    }

    // Lists the custom font folders first, then the built-in fonts.
    public final void fillFontList() {
        // Always builds 41 rows: one per font folder first, then built-in fonts. For example, with
        // 3 folders rows 0 to 2 are folders and rows 3 to 40 are fonts 0 to 37. With no folders,
        // rows 0 to 40 are fonts 0 to 40. With more than 40 folders, no built-in fonts appear at
        // all.
        int row = 0;
        while (true) {
            if (row < 41) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rlItem = null;
                // True once row is past the last folder index, or when there are no folders.
                if ((folders.size() <= 0 || row > folders.size() - 1)) {
                    rlItem = inflater.inflate(R.layout.item_font_list, null);
                    TextView tvFontName = rlItem.findViewById(R.id.tv_font);
                    int index = row;
                    // Shifts the row number past the folder rows to get the font index. When there
                    // are no folders the index equals the row.
                    if (folders.size() > 0) {
                        index = row - folders.size();
                    }
                    // The tag carries the font index, not the row, because the click handler
                    // rebuilds the typeface from it.
                    rlItem.setTag(Integer.valueOf(index));
                    if (index == 0) {
                        tvFontName.setTypeface(Typeface.DEFAULT);
                    } else if (index == 1) {
                        tvFontName.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        // AppHelper.FONT_FILES must reach index 40 for the no-folder case.
                        tvFontName.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + AppHelper.FONT_FILES[index]));
                    }
                    // Each tap loads a fresh typeface from the tag rather than reusing the one
                    // made for the preview.
                    rlItem.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Typeface typeface;
                            int fontIndex = Integer.parseInt(view.getTag().toString());
                            if (fontIndex == 0) {
                                typeface = Typeface.DEFAULT;
                            } else if (fontIndex == 1) {
                                typeface = Typeface.DEFAULT_BOLD;
                            } else {
                                typeface = Typeface.createFromAsset(TextEffectsView.this.context.getAssets(), "fonts/" + AppHelper.FONT_FILES[fontIndex]);
                            }
                            TextEffectsView.this.applyFont(typeface, fontIndex);
                        }
                    });
                } else {
                    rlItem = inflater.inflate(R.layout.item_font_folder, null);
                    ((TextView) rlItem.findViewById(R.id.tv_folder_name)).setText(this.folders.get(row).getName());
                    // The tag is the folder's position in folders, which is later passed to
                    // setFolderFontsList.
                    rlItem.setTag(Integer.valueOf(row));
                    rlItem.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            int pos = Integer.parseInt(view.getTag().toString());
                            // Shows the folder panel and then replaces its rows with that folder's
                            // fonts.
                            folderFontLayout.setVisibility(View.VISIBLE);
                            setFolderFontsList(pos);
                        }

                    });
                }
                this.fontStyleList.addView(rlItem);
                row++;
            } else {
                return;
            }
        }
    }

    // Collects the non-empty font folders under the app's download directory.
    public void getSdcardFontFolders() {
        // Replaced on every call, so earlier results are discarded.
        this.folders = new ArrayList<>();
        String path = this.downloadPath + "/QuotesCreator/Fonts/";
        // listFiles returns null when the directory is missing or is not a directory. In that case
        // folders stays empty and the list shows only built-in fonts.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                FolderDetails folderDetails = new FolderDetails();
                // The id is the index in the raw listing, so ids skip where empty folders were
                // dropped. The listing order is not guaranteed.
                folderDetails.setId(i);
                folderDetails.setName(files[i].getName());
                // The doubled separator collapses because java.io.File normalises the path. A
                // plain file at this level lists as null, yields no entries, and is dropped.
                File[] f = new File(this.downloadPath + "/QuotesCreator/Fonts/" + File.separator + files[i].getName() + File.separator).listFiles();
                ArrayList<FolderImageDetails> alFolderImageDetails = new ArrayList<>();
                for (int j = 0; f != null && j < f.length; j++) {
                    FolderImageDetails folderImageDetails = new FolderImageDetails();
                    folderImageDetails.setId(j);
                    // The name field holds an absolute path, which setFolderFontsList loads
                    // typefaces from. Entries are not checked to be font files.
                    folderImageDetails.setName(f[j].getAbsolutePath());
                    alFolderImageDetails.add(folderImageDetails);
                }
                folderDetails.setAlFolderImageDetails(alFolderImageDetails);
                // Only folders with at least one entry are kept.
                if (alFolderImageDetails.size() > 0) {
                    this.folders.add(folderDetails);
                }
            }
        }
    }

    /**
     * position indexes folders as tagged by fillFontList. Old rows are removed first, so reopening
     * a folder does not duplicate them.
     */
    public void setFolderFontsList(final int position) {
        this.folderFontsList.removeAllViews();
        for (int j = 0; j < this.folders.get(position).getAlFolderImageDetails().size(); j++) {
            View rlItemFont = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_font_list, null);
            ((TextView) rlItemFont.findViewById(R.id.tv_font)).setTypeface(Typeface.createFromFile(new File(this.folders.get(position).getAlFolderImageDetails().get(j).getName())));
            // The tag is the file's index within the chosen folder.
            rlItemFont.setTag(Integer.valueOf(j));
            rlItemFont.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int fontIndex = Integer.parseInt(view.getTag().toString());
                    // Looks up folders at tap time and reloads the typeface from the stored path,
                    // then passes both the typeface and that path to applyFolderFont.
                    Typeface typeface = Typeface.createFromFile(new File(folders.get(position).getAlFolderImageDetails().get(fontIndex).getName()));
                    TextEffectsView.this.applyFolderFont(typeface, folders.get(position).getAlFolderImageDetails().get(fontIndex).getName());
                }
            });
            this.folderFontsList.addView(rlItemFont);
        }
    }
}
