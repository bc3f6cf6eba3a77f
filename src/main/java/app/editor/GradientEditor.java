/*
 * Builds the gradient editor panel from layout_gradient. The editor keeps an ordered list of
 * colors, shows one removable row per color and previews a GradientDrawable whose direction comes
 * from the spinner's position. Both add buttons call the abstract onAddColor. Set joins the colors
 * into a comma-separated string and passes it, with the type index, to onSave, but only when at
 * least two colors exist. The colors field is never created here, so it must be assigned before
 * refreshColorList, updatePreview or Set runs.
 */
package app.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytator.textgram.writeonphotos.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.AppHelper;
import app.common.QuoteStorage;

public abstract class GradientEditor extends RelativeLayout implements View.OnClickListener
{
    public Context context;
    public abstract void onAddColor();
    public abstract void onSave(int gradientType, String colors);
    public abstract void onCancel();
    public LinearLayout colorListLayout, notesLayout, addColorButton;

    public RelativeLayout addColorsLayout;
    public TextView setButton, cancelButton;
    public ImageView previewImage;
    public Spinner typeSpinner;
    /**
     * ARGB color ints, used in list order for the gradient stops.
     */
    public ArrayList<Integer> colors;
    /**
     * Index into AppHelper.GRADIENT_DIRECTIONS. It starts at 0 and is changed only through
     * GradientTypeListener.
     */
    public int gradientType;
    /**
     * Starts true; GradientTypeListener applies a selection only while this is true and clears it
     * after each callback. The user's touch on the spinner sets it again.
     */
    public boolean selectionPending = true;

    public GradientEditor(Context context)
    {
        super(context, null);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_gradient, null);
        colorListLayout = view.findViewById(R.id.ll_gradient_color_list);
        notesLayout = view.findViewById(R.id.ll_notes);
        addColorButton = view.findViewById(R.id.ll_add_color);
        addColorsLayout = view.findViewById(R.id.rl_add_colors);
        setButton = view.findViewById(R.id.tv_set);
        cancelButton = view.findViewById(R.id.tv_cancel);
        previewImage = view.findViewById(R.id.iv_gradient_preview);

        // gradient type
        typeSpinner = view.findViewById(R.id.spr_gradient_type);
        // Spinner positions follow AppHelper.GRADIENT_DIRECTIONS; the chosen position becomes
        // gradientType and is mapped by QuoteStorage.getGradientOrientation.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.spinner_center_item, Arrays.asList(AppHelper.GRADIENT_DIRECTIONS));
        // The open dropdown uses the platform's standard item layout, while the closed spinner
        // shows spinner_center_item.
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerAdapter);

        // assign click listeners
        addColorsLayout.setOnClickListener(this);
        addColorButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        typeSpinner.setOnItemSelectedListener(new GradientTypeListener(this));
        // Returning false lets the spinner still handle the touch and open its dropdown.
        typeSpinner.setOnTouchListener((v, event) -> { selectionPending = true; return false; });

        this.addView(view);
    }

    /**
     * Rebuilds every row from colors. Row tags are list positions, so they are only valid until
     * the list changes, which is why each removal rebuilds the whole list.
     */
    public final void refreshColorList()
    {
        // clear existing views
        colorListLayout.removeAllViews();

        // add existing colors
        for (int position = 0; position < colors.size(); position++)
        {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = inflater.inflate(R.layout.item_gradient_color_list, null);

            RelativeLayout removeColorButton = item.findViewById(R.id.rl_remove_color);
            RelativeLayout colorLayout = item.findViewById(R.id.rl_gradient_color);
            // The stored ARGB int is used directly as the swatch color.
            colorLayout.setBackgroundColor(colors.get(position));
            removeColorButton.setTag(position);
            removeColorButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Integer.parseInt returns a primitive int, so ArrayList.remove(int) removes
                    // by index and not by value. For example, with [red, green, blue], tapping row
                    // 1 removes green, and the rebuild retags the rows as 0 and 1.
                    colors.remove(Integer.parseInt(v.getTag().toString()));
                    refreshColorList();
                    // The preview must be redrawn too, because dropping below two colors switches
                    // it back to the notes view.
                    updatePreview();
                }
            });

            colorListLayout.addView(item);
        }
    }

    /**
     * With two or more colors, the list is copied into an int[] because GradientDrawable takes an
     * array. With zero or one color, the notes are shown and the preview is plain white.
     */
    public final void updatePreview()
    {
        if (colors.size() > 1)
        {
            notesLayout.setVisibility(View.GONE);
            int[] color_list = new int[colors.size()];
            int position = 0;

            for (int color_: colors)
            {
                color_list[position] = color_;
                position++;
            }

            // set gradient as background
            GradientDrawable drawable = new GradientDrawable(QuoteStorage.getGradientOrientation(gradientType), color_list);
            // A radius of zero keeps the preview's corners square.
            drawable.setCornerRadius(0);
            previewImage.setBackground(drawable);
        }
        else
        {
            notesLayout.setVisibility(View.VISIBLE);
            previewImage.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onClick(View view)
    {
        // Both the add-colors area and the add-color button lead to the same hook.
        if (view.getId() == R.id.rl_add_colors)
        {
            onAddColor();
        }
        else if (view.getId() == R.id.ll_add_color)
        {
            onAddColor();
        }
        else if (view.getId() == R.id.tv_set)
        {
            // At least two colors are required, matching the preview rule, otherwise a toast is
            // shown and onSave is not called.
            if (colors.size() > 1)
            {
                int[] color_list = new int[colors.size()];
                int position = 0;

                for (int color: colors)
                {
                    color_list[position] = color;
                    position++;
                }

                // Each Integer is written as a signed decimal ARGB value. For example, opaque red
                // and opaque blue give "-65536,-16776961".
                String s = TextUtils.join(",", colors);
                Log.e("test", "s:" + s);

                QuoteStorage.getGradientOrientation(gradientType);
                onSave(gradientType, s);
            }
            else
            {
                Toast.makeText(context, "Add atleast 2 colors", Toast.LENGTH_SHORT).show();
            }
        }
        else if (view.getId() == R.id.tv_cancel)
        {
            onCancel();
        }
    }
}
