/*
 * Builds the image-editing panel from layout_manage_image and turns its buttons, two seek bars and
 * press gestures into calls to abstract hooks that a subclass implements. setDetails must first
 * supply a Views record. Crop, flip and quarter-turn clicks read and write that record's bitmap
 * and size directly, while the seek bars and move buttons only forward values. selectTab switches
 * between the Adjust and Move panels. Long-pressing a move arrow starts a self-reposting
 * RepeatMoveRunnable on the handler, and lifting or cancelling the touch clears moveDirection,
 * which ends the chain.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Views;

public abstract class ImageEditor extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    public SeekBar rotateSeekBar, opacitySeekBar;
    public RelativeLayout closeButton, cropButton, flipHorizontalButton, flipVerticalButton, rotateLeftButton, rotateRightButton, colorFilterButton,
            adjustButton, moveButton, adjustPanel, movePanel;
    public RelativeLayout moveLeftButton, moveTopButton, moveRightButton, moveBottomButton, alignVerticalButton, alignHorizontalButton;
    public TextView adjustLabel, moveLabel;
    public View adjustIndicator, moveIndicator;
    /**
     * Stays null until setDetails gets a non-null record, and the crop, flip and rotate clicks use
     * it without checking.
     */
    public Views views = null;

    public abstract void showColorFilter();
    public abstract void rotateImage(int angle);
    public abstract void applyRotation(int w, int h, RelativeLayout.LayoutParams params, Bitmap image);
    public abstract void setOpacity(int value);
    public abstract void onImageFlipped(Bitmap flippedBitmap);
    public abstract void crop(Bitmap imageBitmap);
    public abstract void closeImage();
    public abstract void moveLeft();
    public abstract void moveTop();
    public abstract void moveRight();
    public abstract void moveBottom();
    public abstract void alignVerticalCenter();
    public abstract void alignHorizontalCenter();

    /**
     * An empty value means no repeat is running. Otherwise it holds one of four keys that
     * RepeatMoveRunnable compares exactly, so the strings in onLongClick and run must stay
     * identical.
     */
    public String moveDirection = "";
    public ImageEditor(Context context) {
        super(context, null);
        // inflate design
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_manage_image, null);

        // initialise design views
        rotateSeekBar = view.findViewById(R.id.sb_rotate_image);
        opacitySeekBar = view.findViewById(R.id.sb_image_opacity);
        closeButton = view.findViewById(R.id.rl_close_image);
        cropButton = view.findViewById(R.id.rl_crop_image);
        flipHorizontalButton = view.findViewById(R.id.rl_flip_horizontal);
        flipVerticalButton = view.findViewById(R.id.rl_flip_vertial);
        rotateLeftButton = view.findViewById(R.id.rl_rotate_left);
        rotateRightButton = view.findViewById(R.id.rl_rotate_right);
        colorFilterButton = view.findViewById(R.id.rl_color_filter);
        adjustButton = view.findViewById(R.id.rl_adjust_image);
        moveButton = view.findViewById(R.id.rl_move_image);
        adjustPanel = view.findViewById(R.id.rl_manage_adjust_image);
        movePanel = view.findViewById(R.id.rl_manage_move_image);

        moveLeftButton = view.findViewById(R.id.rl_move_left);
        moveTopButton = view.findViewById(R.id.rl_move_top);
        moveRightButton = view.findViewById(R.id.rl_move_right);
        moveBottomButton = view.findViewById(R.id.rl_move_bottom);
        alignVerticalButton = view.findViewById(R.id.rl_vertical_align_center);
        alignHorizontalButton = view.findViewById(R.id.rl_horizontal_align_center);
        adjustLabel = view.findViewById(R.id.tv_adjust_image);
        moveLabel = view.findViewById(R.id.tv_move_image);
        adjustIndicator = view.findViewById(R.id.vw_adjust_image);
        moveIndicator = view.findViewById(R.id.vw_move_image);

        // initialise other variables
        rotateSeekBar.setMax(360);
        opacitySeekBar.setMax(100);

        // assign click listeners
        opacitySeekBar.setOnSeekBarChangeListener(this);
        rotateSeekBar.setOnSeekBarChangeListener(this);
        closeButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        colorFilterButton.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        moveLeftButton.setOnClickListener(this);
        moveTopButton.setOnClickListener(this);
        moveRightButton.setOnClickListener(this);
        moveBottomButton.setOnClickListener(this);
        alignHorizontalButton.setOnClickListener(this);
        alignVerticalButton.setOnClickListener(this);

        // Each move arrow has three listeners: a click moves one step, a long click starts the
        // repeat, and the touch release stops it.
        moveLeftButton.setOnLongClickListener(this);
        moveTopButton.setOnLongClickListener(this);
        moveRightButton.setOnLongClickListener(this);
        moveBottomButton.setOnLongClickListener(this);

        moveLeftButton.setOnTouchListener(this);
        moveRightButton.setOnTouchListener(this);
        moveTopButton.setOnTouchListener(this);
        moveBottomButton.setOnTouchListener(this);

        // populate views
        this.addView(view);
    }

    /**
     * Resets both tabs to hidden and unhighlighted, then highlights the chosen one: 0 is Adjust
     * and 1 is Move. Any other value leaves both panels hidden. Panels use INVISIBLE so they keep
     * their space, while indicators use GONE.
     */
    public final void selectTab(int position) {
        adjustPanel.setVisibility(View.INVISIBLE);
        movePanel.setVisibility(View.INVISIBLE);
        adjustIndicator.setVisibility(View.GONE);
        moveIndicator.setVisibility(View.GONE);
        adjustLabel.setTextColor(getResources().getColor(R.color.titleTextColor));
        moveLabel.setTextColor(getResources().getColor(R.color.titleTextColor));
        if (position == 0) {
            adjustLabel.setTextColor(getResources().getColor(R.color.theme1));
            adjustIndicator.setVisibility(View.VISIBLE);
            adjustPanel.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            moveLabel.setTextColor(getResources().getColor(R.color.theme1));
            moveIndicator.setVisibility(View.VISIBLE);
            movePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null argument is ignored and the previous record stays. When the new rotation differs,
     * setProgress fires onProgressChanged and so rotateImage. The opacity change is not from the
     * user, so it does not reach setOpacity.
     */
    public void setDetails(Views views) {
        if(views!=null) {
            this.views = views;
            // The int cast drops any fractional part, so 45.7 becomes 45.
            rotateSeekBar.setProgress((int) this.views.getRlrotation());
            opacitySeekBar.setProgress(views.getOpacity());
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.rl_crop_image) {
            crop(views.getImagebitmap());

        } else if(view.getId()== R.id.rl_flip_horizontal) {
            // preScale(-1, 1) mirrors left to right. createBitmap returns a new bitmap of the same
            // size, which is stored in the record before the hook gets it.
            Matrix flip = new Matrix();
            flip.preScale(-1.0f, 1.0f);
            Bitmap bitmap = views.getImagebitmap();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
            views.setImagebitmap(bitmap);
            onImageFlipped(bitmap);

        } else if(view.getId()== R.id.rl_flip_vertial) {
            Matrix flip = new Matrix();
            // preScale(1, -1) mirrors top to bottom, with the same store-then-notify order as the
            // horizontal flip.
            flip.preScale(1.0f, -1.0f);
            Bitmap bitmap = views.getImagebitmap();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
            views.setImagebitmap(bitmap);
            onImageFlipped(bitmap);

        } else if(view.getId()== R.id.rl_rotate_left) {
            Matrix flip = new Matrix();
            // In Android's y-down screen coordinates, -90 degrees is a counter-clockwise quarter
            // turn.
            flip.postRotate(-90f);
            Bitmap bitmap = views.getImagebitmap();

            // dimensions swap
            int width = views.getRlwidth();
            int height = views.getRlheight();
            views.setRlheight(width);
            views.setRlwidth(height);

            // update bitmap
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
            views.setImagebitmap(bitmap);
            // The params use the swapped size and keep the stored x and y as the left and top
            // margins. The right and bottom margins come from dimension resources and are
            // truncated to whole pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(views.getRlwidth(), views.getRlheight());
            params.leftMargin = (int)views.getRlx();
            params.topMargin = (int)views.getRly();
            params.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
            // applyRotation gets the size from before the turn along with params for the size
            // after it.
            applyRotation(width, height, params, bitmap);

        } else if(view.getId()== R.id.rl_rotate_right) {
            Matrix flip = new Matrix();
            // +90 degrees is a clockwise quarter turn. The remaining steps repeat the left turn's
            // swap, bitmap update and params.
            flip.postRotate(90f);
            Bitmap bitmap = views.getImagebitmap();

            // dimensions swap
            int width = views.getRlwidth();
            int height = views.getRlheight();
            views.setRlheight(width);
            views.setRlwidth(height);

            // update bitmap
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
            views.setImagebitmap(bitmap);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(views.getRlwidth(), views.getRlheight());
            params.leftMargin = (int)views.getRlx();
            params.topMargin = (int)views.getRly();
            params.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
            applyRotation(width, height, params, bitmap);

        } else if(view.getId()== R.id.rl_close_image) {
            closeImage();

        } else if(view.getId()== R.id.rl_color_filter) {
            showColorFilter();

        } else if(view.getId()== R.id.rl_adjust_image) {
            selectTab(0);

        } else if(view.getId()== R.id.rl_move_image) {
            selectTab(1);

        } else if(view.getId()== R.id.rl_move_left) {
            // A single tap moves one step. Held presses are handled by onLongClick and
            // RepeatMoveRunnable.
            moveLeft();

        } else if(view.getId()== R.id.rl_move_top) {
            moveTop();

        } else if(view.getId()== R.id.rl_move_right) {
            moveRight();

        } else if(view.getId()== R.id.rl_move_bottom) {
            moveBottom();

        } else if(view.getId()== R.id.rl_vertical_align_center) {
            alignVerticalCenter();

        } else if(view.getId()== R.id.rl_horizontal_align_center) {
            alignHorizontalCenter();
        }
    }

    /**
     * Records the direction and posts the first repeat step right away. Returning false leaves the
     * long press unconsumed, so Android still delivers the normal click on release, which adds one
     * more step.
     */
    @Override
    public final boolean onLongClick(View view) {
        if(view.getId()== R.id.rl_move_left) {
            moveDirection = "moveleft";
            handler.post(new RepeatMoveRunnable());
        } else if(view.getId()== R.id.rl_move_top) {
            moveDirection = "movetop";
            handler.post(new RepeatMoveRunnable());
        } else if(view.getId()== R.id.rl_move_right) {
            moveDirection = "moveright";
            handler.post(new RepeatMoveRunnable());
        } else if(view.getId()== R.id.rl_move_bottom) {
            moveDirection = "movebottom";
            handler.post(new RepeatMoveRunnable());
        }
        return false;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int seekbarid = seekBar.getId();
        if(seekbarid== R.id.sb_rotate_image) {
            rotateImage(i);

        } else if(seekbarid== R.id.sb_image_opacity) {
            if (b) {
                setOpacity(i);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    // for repeatedly moving the image when long pressed or mouse down
    public int moveDelay = 20;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * panel, so the repeated moves run on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Each run does one step for the current moveDirection and schedules a new instance moveDelay
     * ms later. The direction is read at run time, so once it is empty no branch matches, nothing
     * is reposted and the chain ends.
     */
    public final class RepeatMoveRunnable implements Runnable {
        @Override
        public final void run() {
            if (moveDirection.equals("moveleft")) {
                moveLeft();
                handler.postDelayed(new RepeatMoveRunnable(), moveDelay);
            } else if (moveDirection.equals("movetop")) {
                moveTop();
                handler.postDelayed(new RepeatMoveRunnable(), moveDelay);
            } else if (moveDirection.equals("moveright")) {
                moveRight();
                handler.postDelayed(new RepeatMoveRunnable(), moveDelay);
            } else if (moveDirection.equals("movebottom")) {
                moveBottom();
                handler.postDelayed(new RepeatMoveRunnable(), moveDelay);
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Release and cancel both clear the direction, so the repeat also stops if the gesture is
        // taken over.
        if (motionevent.getAction() == MotionEvent.ACTION_UP || motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!moveDirection.equals("")) {
                moveDirection = "";
            }
        }
        // Returning false passes the event on, so the view's own click and long-press detection
        // still run after this listener.
        return false;
    }

}
