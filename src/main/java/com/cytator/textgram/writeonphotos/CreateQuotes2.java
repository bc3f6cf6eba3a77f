/*
 * Builds a square quote image from movable text and image layers drawn over a background, with
 * optional shape, mask and border overlays above them. onCreate sizes the canvas to the screen
 * width, wires the menu and buttons, and calls init. init either rebuilds a saved design from a
 * folder's quotedata.json or seeds one text layer from a sticky Quotes event. Layers live in
 * viewsList, and each layer's views carry their list index as a tag. selectedIndex names the layer
 * that panel callbacks, colour-picker results and touch handling change, while setMode picks the
 * visible tool panel and refreshPanel loads it with the current model. Saving either renders a
 * bitmap and hands it, with the design, to SaveActivity through sticky events, or writes the
 * design to storage in SaveDesignTask.
 */
package com.cytator.textgram.writeonphotos;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.classes.Backgrounds;
import com.cytator.textgram.writeonphotos.classes.CanvasView;
import com.cytator.textgram.writeonphotos.classes.Frame;
import com.cytator.textgram.writeonphotos.classes.PutBitmap;
import com.cytator.textgram.writeonphotos.classes.Quotes;
import com.cytator.textgram.writeonphotos.classes.Views;
import com.cytator.textgram.writeonphotos.classes.ViewsData;
import com.cytator.textgram.writeonphotos.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;
import java.util.Random;

import app.common.AppHelper;
import app.common.QuoteStorage;
import app.editor.ActivityHolder;
import app.editor.BackgroundPicker;
import app.editor.ImageEditor;
import app.editor.TextEffectsView;
import app.editor.ViewDuplicator;
import app.editor.ViewFactory;
import app.quotes.listeners.CategoryListDismissListener;
import app.quotes.listeners.QuoteGradientEditor;
import app.quotes.listeners.HomeExitClickListener;
import app.quotes.listeners.NoOpClickListener;
import app.quotes.listeners.QuoteEmojiPanel;
import app.quotes.listeners.QuoteFramePanel;
import app.quotes.listeners.QuoteBorderPanel;
import app.dialogs.ProgressDialogHolder;
import app.actions.MenuActionHandler;
import menu.MenuSelectionListener;
import quotes.ui.MenuAdapter;

public class CreateQuotes2 extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, MenuSelectionListener, MenuActionHandler, ColorPickerDialogListener
{

    /**
     * Name of the saved-design folder being edited. An empty string means a new design: init then
     * skips the restore path, the back dialog offers "Save" rather than "Update", and
     * SaveDesignTask makes a new timestamped folder.
     */
    public String designFolder = "";
    /**
     * Static holder for the gallery image picked for the background (request code 2) while it is
     * written to MediaStore, square-cropped and sent to the crop screen.
     */
    public static Bitmap pendingBitmap;
    /**
     * Static, so it outlives this instance; onResume moves a non-empty value into designFolder,
     * and onCreate resets it to "" for each new editor.
     */
    public static String pendingFolder; // folder name waiting for update

    /**
     * Reference to this activity, set in onCreate and passed wherever a Context or the owning
     * activity is needed.
     */
    public CreateQuotes2 activity;
    /**
     * File the crop screen is told to use as "image-path"; the crop results (codes 3 and 4) read
     * the cropped image back from this path. Request code 2 points it at the MediaStore copy of
     * the picked photo.
     */
    public File tempPhotoFile;

    public SharedPreferences prefs;

    /**
     * Layers in creation order. The index of each entry is also the tag on its views and, for
     * deletion, the child index of its container in mainViewLayout.
     */
    public ArrayList<Views> viewsList;
    /**
     * selectedIndex is the current layer, or -1 after a delete. The start and touchDown fields
     * snapshot size and raw pointer position when a zoom-handle drag starts; touchOffsetX/Y hold
     * the in-view touch point when a layer drag starts; screenWidth is both the display width and
     * the side of the square canvas in pixels.
     */
    public int selectedIndex, startWidth = 0, startHeight = 0, touchDownX = 0, touchDownY = 0, touchOffsetX, touchOffsetY, screenWidth;
    /**
     * Last value given to setMode; saveQuote reads it so it can restore the visible panel after
     * rendering.
     */
    public int currentMode = -1;
    /**
     * Ratio of the 1080-pixel output size to the screen width, for example 1080 / 720 = 1.5 on a
     * 720-pixel-wide screen; used to scale paddings, restored designs and the 1080 x 1080 render.
     */
    public float scaleFactor = 0;
    public TextEffectsView textEffectsView;
    /**
     * Most recent image obtained from the gallery or a crop result, kept for the image-layer and
     * background paths.
     */
    public Bitmap pickedBitmap = null;

    /**
     * Overlay bitmaps built by QuoteStorage and shown by updateShape, updateMask and updateBorder
     * when the matching Frame is enabled.
     */
    public Bitmap shapeBitmap = null, maskBitmap = null, borderBitmap = null;


    //=============Specific Objects==========
    public RecyclerView menuList;
    /**
     * Horizontal tool menu; its selections are reported to this activity through the listener set
     * in onCreate.
     */
    public MenuAdapter menuAdapter;
    /**
     * Image views that show the shape, mask and border overlays on top of the canvas.
     */
    public ImageView shapeImageView, maskImageView, borderImageView;

    /**
     * Square screenWidth x screenWidth frame holding the whole design; it is drawn into a bitmap
     * for previews and for the wide-screen share image.
     */
    public FrameLayout rootFrame;

    /**
     * Tool panels and overlays; setMode shows at most one of the manage/emoji/templates panels at
     * a time.
     */
    public RelativeLayout mainViewLayout, textManageLayout, shapeManageLayout,
            maskManageLayout, imageManageLayout, borderManageLayout, overlayLayout, emojiLayout,
            templatesLayout, editQuoteLayout, gradientColorLayout,
            closeEditLayout, doneEditLayout;

    public EditText quoteEditText;
    public TextView saveQuoteButton;

    public LinearLayout addTextLayout, addImageLayout, backgroundsLayout, stickersLayout, updateDesignLayout;
    /**
     * Progress dialog shown for the duration of a SaveDesignTask.
     */
    public ProgressDialogHolder loadingDialog;
    /**
     * Launches pickers and the crop screen through its activity; the request codes 1 to 4 used
     * with it are handled in onActivityResult.
     */
    public ActivityHolder galleryLauncher;


    //===================QuoteEntity properties=======
    public Backgrounds background = null;
    public Frame border = null;
    /**
     * Tool panels built lazily by onMenuAction the first time their tool is opened, then reused;
     * refreshPanel touches them only after they exist.
     */
    public QuoteEmojiPanel emojiView = null;
    public QuoteBorderPanel borderPanel = null;
    public ImageEditor imagePanel = null;
    public QuoteFramePanel maskPanel = null;
    /**
     * Mask and shape overlay models; each stays hidden until its enable flag is set.
     */
    public Frame mask = null, shape = null;
    public BackgroundPicker backgroundPanel = null;
    /**
     * Gradient editor, rebuilt on each gradient click; colour dialog id 7 appends colours to its
     * list.
     */
    public QuoteGradientEditor gradientColorPicker;

    //================Quote Design Objects================================
    public ViewsData savedDesignData;
    public ImageView backgroundImageView;
    /**
     * Creates new layer objects for addViewItem; type 0 is text and type 1 is an image.
     */
    public ViewFactory viewFactory;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must run before setContentView, so the title-bar removal and
        // full-screen flags are applied first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_quotes);

        // Hands off to the helper's offline screen when there is no network, before the editor is
        // wired up.
        AppHelper.openOfflineScreenIfNoNetwork(this);
        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ProBenefitActivity.launchForResult(CreateQuotes2.this);
            }
        });
        activity = CreateQuotes2.this;
        loadingDialog = new ProgressDialogHolder(activity);
        // pendingFolder is static, so it is cleared here to drop any value left from an earlier
        // editor instance.
        pendingFolder = "";
        viewsList = new ArrayList<Views>();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        galleryLauncher = new ActivityHolder(this);
        // getExternalFilesDir can return null when shared storage is unavailable; the exception is
        // caught and tempPhotoFile stays null, which the crop paths then depend on.
        try
        {
            tempPhotoFile =
                    new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "temp_photo.jpg");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reads the display width once; the canvas, centring maths and scaleFactor all derive from
        // it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // Float division keeps the fraction: on a 1440-pixel screen this gives 0.75, on a
        // 720-pixel screen 1.5.
        scaleFactor = (float) 1080 / (float) screenWidth;

        menuList = findViewById(R.id.rvMenuList);
        backgroundImageView = findViewById(R.id.iv_background);
        shapeImageView = findViewById(R.id.iv_shapes);
        maskImageView = findViewById(R.id.iv_masks);
        borderImageView = findViewById(R.id.iv_borders);
        mainViewLayout = findViewById(R.id.rl_main_view);
        textManageLayout = findViewById(R.id.rl_manage_text);
        imageManageLayout = findViewById(R.id.rl_manage_image);
        emojiLayout = findViewById(R.id.rl_emoji_list);
        templatesLayout = findViewById(R.id.rl_templates_list);
        overlayLayout = findViewById(R.id.rl_overlay);
        editQuoteLayout = findViewById(R.id.rl_edit_quote);
        closeEditLayout = findViewById(R.id.rl_close_edit_quote);
        doneEditLayout = findViewById(R.id.rl_done_edit_quote);
        gradientColorLayout = findViewById(R.id.rl_gradient_color_view);
        shapeManageLayout = findViewById(R.id.rl_manage_shape);
        maskManageLayout = findViewById(R.id.rl_manage_masks);
        borderManageLayout = findViewById(R.id.rl_manage_borders);

        addTextLayout = findViewById(R.id.ll_add_text);
        addImageLayout = findViewById(R.id.ll_add_image);
        backgroundsLayout = findViewById(R.id.ll_backgrounds);
        stickersLayout = findViewById(R.id.ll_stickers);
        updateDesignLayout = findViewById(R.id.ll_update_design);
        rootFrame = findViewById(R.id.fl_root_view);
        quoteEditText = findViewById(R.id.edt_quote);
        saveQuoteButton = findViewById(R.id.tv_save_quote);


        saveQuoteButton.setVisibility(View.VISIBLE);
        saveQuoteButton.setOnClickListener(this);


        // Makes the design area a square as wide as the screen, centred horizontally in its
        // parent.
        RelativeLayout.LayoutParams layoutParams = (new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootFrame.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CreateQuotes2.this, LinearLayoutManager.HORIZONTAL, false);
        menuList.setLayoutManager(linearLayoutManager);
        menuList.setItemAnimator(new DefaultItemAnimator());


        // Labels come from TOOL_STRINGS and icons from the first seven entries of TOOL_ICONS, so
        // that array needs at least seven items.
        ArrayList<String> menuItems = new ArrayList<>(Arrays.asList(AppHelper.TOOL_STRINGS));
        ArrayList<Integer> icons = new ArrayList<>();
        int[] toolIcons = AppHelper.TOOL_ICONS;
        for (int i = 0; i < 7; i++)
        {
            icons.add(toolIcons[i]);
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        menuAdapter = new MenuAdapter(menuItems, icons);
        menuList.setAdapter(menuAdapter);
        // Menu selections are reported back to this activity through the adapter's listener.
        menuAdapter.listener = this;


        // All these buttons share onClick, which tells them apart by view id.
        mainViewLayout.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        addImageLayout.setOnClickListener(this);
        backgroundsLayout.setOnClickListener(this);
        stickersLayout.setOnClickListener(this);
        closeEditLayout.setOnClickListener(this);
        doneEditLayout.setOnClickListener(this);
        updateDesignLayout.setOnClickListener(this);

        menuList.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) menuList.getLayoutManager();
                layoutManager.findLastCompletelyVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
            }

        });


        // The folder extra must be read before init, because init chooses between restoring a
        // saved design and starting a new one from designFolder.
        if (getIntent().hasExtra("folder"))
        {
            designFolder = getIntent().getStringExtra("folder");
        }
        init();

    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Clears the sticky events this editor consumes, so a later editor does not restore the
        // same quote or design; init seeds a text layer whenever a Quotes sticky is present.
        EventBus.getDefault().removeStickyEvent(Quotes.class);
        EventBus.getDefault().removeStickyEvent(ViewsData.class);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // A non-empty pendingFolder switches this editor to updating that folder and shows the
        // update button; it is cleared so the switch happens once.
        if (!pendingFolder.equals(""))
        {
            designFolder = pendingFolder;
            pendingFolder = "";
            updateDesignLayout.setVisibility(View.VISIBLE);
        }
    }


    public final void init()
    {

        // Sets default models for a new design; the restore path below replaces them with the
        // saved ones.
        viewFactory = new ViewFactory();

        // New designs start as a solid white background (type 0) with a black overlay colour and
        // no gradient colours.
        background = new Backgrounds();
        background.setTemplatetype(0);
        background.setTemplateColor(Color.parseColor("#ffffff"));
        background.setOverlayColor(Color.parseColor("#000000"));
        background.setGradientColors("");
        background.setGradientOrientationIndex(0);


        // Overlays start disabled, so updateShape/updateMask/updateBorder keep their image views
        // hidden until enabled.
        shape = new Frame();
        shape.setEnable(false);
        shape.setColor(Color.parseColor("#000000"));
        shape.setName(AppHelper.SHAPE_IMAGES[0]);
        shape.setOpacity(100);
        // Padding is scaled from the 1080 output, for example 1.5 * 60 = 90 pixels on a 720-pixel
        // screen.
        shape.setPadding((int) (scaleFactor * 60.0f));

        mask = new Frame();
        mask.setEnable(false);
        mask.setColor(Color.parseColor("#000000"));
        mask.setName(AppHelper.MASK_IMAGES[0]);
        // Opacity is a percentage; updateMask turns 50 into an alpha of 0.5.
        mask.setOpacity(50);

        border = new Frame();
        border.setEnable(false);
        border.setColor(Color.parseColor("#000000"));
        border.setName(AppHelper.BORDER_IMAGES[0]);
        border.setOpacity(100);

        // Text tool callbacks. Each one edits viewsList.get(selectedIndex), writing the model
        // first and then the visible text view, and most swallow any exception, so with no valid
        // selection (such as -1 after a delete) they leave everything unchanged.
        textEffectsView = new TextEffectsView(activity)
        {

            @Override
            public void applyFont(Typeface font_style, int fontPosition)
            {
                try
                {
                    // Font type 0 records a built-in font by list index; applyFolderFont below
                    // records a font file path with type 1 instead.
                    viewsList.get(selectedIndex).setTextstyletype(0);
                    viewsList.get(selectedIndex).setTextstyleindex(fontPosition);
                    viewsList.get(selectedIndex).setTextstyle(font_style);
                    viewsList.get(selectedIndex).getTv().setTypeface(font_style);
                } catch (Exception e)
                {

                }

            }

            @Override
            public void applyFolderFont(Typeface font_style, String fontPath)
            {
                try
                {
                    viewsList.get(selectedIndex).setTextstyletype(1);
                    viewsList.get(selectedIndex).setTextstylepath(fontPath);
                    viewsList.get(selectedIndex).setTextstyle(font_style);
                    viewsList.get(selectedIndex).getTv().setTypeface(font_style);

                } catch (Exception e)
                {

                }
            }

            @Override
            public void setHighlight(boolean hightlight)
            {
                try
                {
                    viewsList.get(selectedIndex).setHighlight(hightlight);
                    // The highlight colour itself is stored on the layer, so turning highlight on
                    // reuses the last colour chosen in the highlight picker.
                    if (hightlight)
                    {
                        viewsList.get(selectedIndex).getTv().setBackgroundColor(viewsList.get(selectedIndex).getTextHighlightColor());
                    }
                    else
                    {
                        viewsList.get(selectedIndex).getTv().setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Reloads the text panel so its controls match the changed layer.
                    refreshPanel(0);
                } catch (Exception e)
                {
                }
            }

            @Override
            public void setLineSpacing(int lineSpace)
            {
                try
                {
                    // The first argument is extra spacing added to each line; the multiplier 1
                    // leaves the font's own spacing unchanged.
                    viewsList.get(selectedIndex).getTv().setLineSpacing(lineSpace, 1);
                    viewsList.get(selectedIndex).setTextlinespace(lineSpace);
                } catch (Exception e)
                {

                }

            }

            @Override
            public void setShadow(boolean shadow)
            {

                try
                {
                    viewsList.get(selectedIndex).setShadow(shadow);
                    // Turning the shadow on copies the stored size and colour onto the view, so
                    // earlier shadow settings come back; turning it off only clears the flag and
                    // keeps them in the model.
                    if(shadow){
                        viewsList.get(selectedIndex).getTv().setShadow(shadow);
                        viewsList.get(selectedIndex).getTv().setShadowWidth((int) viewsList.get(selectedIndex).getShadowSize());
                        viewsList.get(selectedIndex).getTv().setShadowColor(viewsList.get(selectedIndex).getShadowColor());
                    }else{
                        viewsList.get(selectedIndex).getTv().setShadow(false);
                    }

                    // The shadow is drawn by the view itself, so it is redrawn to show the change
                    // at once.
                    viewsList.get(selectedIndex).getTv().invalidate();//Update Shadow effect if any

                    refreshPanel(0);
                } catch (Exception e)
                {

                }


            }

            @Override
            public void setStroke(boolean stroke)
            {
                try
                {

                    viewsList.get(selectedIndex).setStroke(stroke);

                    // As with shadow, enabling the stroke reapplies the stored colour and width;
                    // disabling only toggles the flag.
                    if(stroke){
                        viewsList.get(selectedIndex).getTv().setStrokeColor(viewsList.get(selectedIndex).getStrokeColor());
                        viewsList.get(selectedIndex).getTv().setStrokeWidth(viewsList.get(selectedIndex).getStrokeWidth());
                        viewsList.get(selectedIndex).getTv().setStroke(stroke);
                        viewsList.get(selectedIndex).getTv().invalidate();
                    }else{
                        viewsList.get(selectedIndex).getTv().setStroke(stroke);
                        viewsList.get(selectedIndex).getTv().invalidate();
                    }
                    refreshPanel(0);
                } catch (Exception e)
                {

                }

            }

            @Override
            public void setTextColor(int color)
            {
                try
                {
                    viewsList.get(selectedIndex).setTextcolor(color);
                    viewsList.get(selectedIndex).getTv().setTextColor(color);

                } catch (Exception e)
                {

                }

            }

            @Override
            public void openCustomColorPicker()
            {
                try
                {
                    // The dialog id routes the result in onColorSelected. Every picker opens on the
                    // last color picked anywhere, stored as "cardcolor".
                    ColorPickerDialog.newBuilder()
                            .setDialogId(0)
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setColor(prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
                            .setShowAlphaSlider(false)
                            .show(CreateQuotes2.this);
                } catch (Exception e)
                {

                }
            }

            @Override
            public void onFontSizeChanged(int size)
            {
                try
                {
                    // Only the upper bound is checked here; a negative selectedIndex throws and is
                    // swallowed by the catch.
                    if (selectedIndex < viewsList.size())
                    {
                        viewsList.get(selectedIndex).setTextsize(size);
                        viewsList.get(selectedIndex).getTv().setTextSize(viewsList.get(selectedIndex).getTextsize());
                    }
                } catch (Exception e)
                {

                }

            }

            @Override
            public void setAlignment(int gravity)
            {

                try
                {
                    viewsList.get(selectedIndex).setGravity(gravity);
                    viewsList.get(selectedIndex).getTv().setGravity(gravity);

                } catch (Exception e)
                {

                }
            }

            @Override
            public void closeTextPanel()
            {
                setMode(-1);

            }

            @Override
            public void decreaseTextSize()
            {
                try
                {
                    // Size steps by 1 and stops at 4: from 5 it goes to 4, and from 4 nothing
                    // changes.
                    if (viewsList.get(selectedIndex).getTextsize() > 4)
                    {
                        viewsList.get(selectedIndex).setTextsize(viewsList.get(selectedIndex).getTextsize() - 1);
                        viewsList.get(selectedIndex).getTv().setTextSize(viewsList.get(selectedIndex).getTextsize());
                        refreshPanel(0);
                    }
                } catch (Exception e)
                {

                }
            }


            @Override
            public void increaseTextSize()
            {

                try
                {
                    // Size steps by 1 and stops at 200: from 199 it goes to 200, and at 200
                    // nothing changes.
                    if (viewsList.get(selectedIndex).getTextsize() < 200)
                    {
                        viewsList.get(selectedIndex).setTextsize(viewsList.get(selectedIndex).getTextsize() + 1);
                        viewsList.get(selectedIndex).getTv().setTextSize(viewsList.get(selectedIndex).getTextsize());
                        refreshPanel(0);
                    }

                } catch (Exception e)
                {

                }
            }

            @Override
            public void toggleUnderline()
            {
                try
                {
                    // Underline is a paint flag, so it is cleared with AND NOT and set with OR,
                    // leaving the other paint flags as they were.
                    if (viewsList.get(selectedIndex).isTextunderline())
                    {
                        viewsList.get(selectedIndex).setTextunderline(false);
                        viewsList.get(selectedIndex).getTv()
                                .setPaintFlags(viewsList.get(selectedIndex).getTv().getPaintFlags()
                                        & ~Paint.UNDERLINE_TEXT_FLAG);

                    }
                    else
                    {
                        viewsList.get(selectedIndex).setTextunderline(true);
                        viewsList.get(selectedIndex).getTv().setPaintFlags(viewsList.get(selectedIndex).getTv().getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                    }
                } catch (Exception e)
                {

                }

            }

            @Override
            public void moveBottom()
            {
                try
                {
                    // Nudge buttons move the layer by 5 pixels; the model's position is updated
                    // first and the view is set from it, so both stay equal.
                    viewsList.get(selectedIndex).setRly(viewsList.get(selectedIndex).getRly() + 5);
                    viewsList.get(selectedIndex).getRl().setY(viewsList.get(selectedIndex).getRly());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void moveTop()
            {
                try
                {
                    viewsList.get(selectedIndex).setRly(viewsList.get(selectedIndex).getRly() - 5);
                    viewsList.get(selectedIndex).getRl().setY(viewsList.get(selectedIndex).getRly());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void moveLeft()
            {
                try
                {
                    viewsList.get(selectedIndex).setRlx(viewsList.get(selectedIndex).getRlx() - 5);
                    viewsList.get(selectedIndex).getRl().setX(viewsList.get(selectedIndex).getRlx());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void moveRight()
            {
                try
                {
                    viewsList.get(selectedIndex).setRlx(viewsList.get(selectedIndex).getRlx() + 5);
                    viewsList.get(selectedIndex).getRl().setX(viewsList.get(selectedIndex).getRlx());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void centerHorizontally()
            {
                try
                {
                    // The canvas is square, so screenWidth serves as its width here: on a 1080
                    // screen a 400-pixel-wide layer goes to x = 540 - 200 = 340.
                    viewsList.get(selectedIndex).setRlx(screenWidth / 2 - viewsList.get(selectedIndex).getRl().getMeasuredWidth() / 2);
                    viewsList.get(selectedIndex).getRl().setX(viewsList.get(selectedIndex).getRlx());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void centerVertically()
            {
                try
                {
                    // Vertical centring uses the stored height rather than the measured one, again
                    // using screenWidth as the square canvas side.
                    viewsList.get(selectedIndex).setRly(screenWidth / 2 - viewsList.get(selectedIndex).getRlheight() / 2);
                    viewsList.get(selectedIndex).getRl().setY(viewsList.get(selectedIndex).getRly());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void applyRotation(int rotation)
            {
                try
                {
                    viewsList.get(selectedIndex).getRl().setRotation(rotation);
                    // Rotation turns the whole layer container, handles included, and is stored
                    // for saving.
                    viewsList.get(selectedIndex).setRlrotation(rotation);
                } catch (Exception e)
                {

                }

            }

            @Override
            public void setStrokeWidth(int strokeWidth)
            {
                try
                {

                    viewsList.get(selectedIndex).setStrokeWidth(strokeWidth);
                    viewsList.get(selectedIndex).getTv().setStrokeWidth(viewsList.get(selectedIndex).getStrokeWidth());
                    viewsList.get(selectedIndex).getTv().invalidate();
                } catch (Exception e)
                {

                }
            }


            @Override
            public void openStrokeColorPicker()
            {
                // Dialog id 5 is handled in onColorSelected as the stroke colour.
                ColorPickerDialog.newBuilder()
                        .setDialogId(5)
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setColor(prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
                        .setShowAlphaSlider(false)
                        .show(CreateQuotes2.this);
            }

            @Override
            public void openHighlightColorPicker()
            {
                try
                {
                    // Dialog id 3 is handled in onColorSelected as the highlight colour.
                    ColorPickerDialog.newBuilder()
                            .setDialogId(3)
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setColor(prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
                            .setShowAlphaSlider(false)
                            .show(CreateQuotes2.this);
                } catch (Exception e)
                {

                }
            }

            @Override
            public void setShadowX(int progress)
            {
                try
                {
                    viewsList.get(selectedIndex).setShadowX(progress);
                    viewsList.get(selectedIndex).getTv().setShadowX(progress);
                    viewsList.get(selectedIndex).getTv().invalidate();
                } catch (Exception e)
                {

                }
            }

            @Override
            public void setShadowY(int progress)
            {
                try
                {
                    viewsList.get(selectedIndex).setShadowY(progress);
                    viewsList.get(selectedIndex).getTv().setShadowY(progress);
                    viewsList.get(selectedIndex).getTv().invalidate();
                } catch (Exception e)
                {

                }
            }


            @Override
            public void setShadowRadius(int progress)
            {
                try
                {
                    viewsList.get(selectedIndex).setShadowSize(progress);
                    viewsList.get(selectedIndex).getTv().setShadowWidth(progress);
                    viewsList.get(selectedIndex).getTv().invalidate();
                } catch (Exception e)
                {

                }

            }

            @Override
            public void openShadowColorPicker()
            {
                // Dialog id 6 is handled in onColorSelected as the shadow colour.
                ColorPickerDialog.newBuilder()
                        .setDialogId(6)
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setColor(prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
                        .setShowAlphaSlider(false)
                        .show(CreateQuotes2.this);
            }

            @Override
            public void duplicateLayer()
            {
                try
                {
                    // The copy is appended, so it becomes the last list entry and last child of
                    // mainViewLayout and is drawn above the other layers.
                    ViewDuplicator viewDuplicator = new ViewDuplicator();
                    Views viewData = viewsList.get(selectedIndex);
                    Views duplicateView = viewDuplicator.duplicate(activity, viewData);

                    viewsList.add(duplicateView);
                    selectedIndex = viewsList.size() - 1;

                    mainViewLayout.addView(duplicateView.getRl());
                    // Re-tagging attaches the touch, delete and edit listeners to the copy;
                    // highlighting and setMode then select it and open the panel for its type.
                    refreshViewTags();
                    highlightView(selectedIndex);
                    setMode(duplicateView.getType());


                } catch (Exception e)
                {

                }
            }


        };
        // The text panel is placed once in its layout; setMode only changes its visibility.
        textManageLayout.addView(textEffectsView);


        // Image tool callbacks; like the text ones, they act on the selected layer and mostly
        // swallow exceptions.
        imagePanel = new ImageEditor(activity)
        {
            @Override
            public void crop(Bitmap image)
            {
                PutBitmap putBitmap = new PutBitmap();
                putBitmap.setmBitmap(image);
                // The crop screen takes the image from this sticky PutBitmap and writes its result
                // to tempPhotoFile, which request code 3 then reads back.
                EventBus.getDefault().postSticky(putBitmap);
                Intent cropIntent = new Intent(galleryLauncher.activity, CropImage.class);
                cropIntent.putExtra("image-path", tempPhotoFile.getPath());
                cropIntent.putExtra("scale", false);
                // Aspect 0 by 0 leaves the crop free-form, unlike the 1:1 background crop.
                cropIntent.putExtra("aspectX", 0);
                cropIntent.putExtra("aspectY", 0);
                galleryLauncher.activity.startActivityForResult(cropIntent, 3);
            }

            @Override
            public void alignHorizontalCenter()
            {
                try
                {
                    // Uses the stored width (rlwidth), which zoom-handle release and rotation keep
                    // up to date, rather than the measured width.
                    viewsList.get(selectedIndex).setRlx(screenWidth / 2 - viewsList.get(selectedIndex).getRlwidth() / 2);
                    viewsList.get(selectedIndex).getRl().setX(viewsList.get(selectedIndex).getRlx());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void alignVerticalCenter()
            {
                try
                {
                    viewsList.get(selectedIndex).setRly(screenWidth / 2 - viewsList.get(selectedIndex).getRlheight() / 2);
                    viewsList.get(selectedIndex).getRl().setY(viewsList.get(selectedIndex).getRly());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void onImageFlipped(Bitmap bitmap)
            {
                try
                {
                    viewsList.get(selectedIndex).getIv().setImageBitmap(bitmap);
                } catch (Exception e)
                {

                }

            }

            @Override
            public void setOpacity(int opacity)
            {
                try
                {
                    viewsList.get(selectedIndex).setOpacity(opacity);
                    // Opacity 0 to 100 becomes a view alpha of 0 to 1, for example 75 gives 0.75.
                    viewsList.get(selectedIndex).getIv().setAlpha(opacity / 100.0f);

                } catch (Exception e)
                {

                }

            }

            @Override
            public void applyRotation(int rlheight, int rlwidth, RelativeLayout.LayoutParams layoutParams, Bitmap bitmap)
            {
                try
                {
                    // Rotation of an image changes its box, so the stored size, layout params and
                    // bitmap are all replaced together.
                    viewsList.get(selectedIndex).setRlheight(rlheight);
                    viewsList.get(selectedIndex).setRlwidth(rlwidth);
                    viewsList.get(selectedIndex).getRl().setLayoutParams(layoutParams);
                    viewsList.get(selectedIndex).getIv().setImageBitmap(bitmap);

                } catch (Exception e)
                {

                }
            }

            @Override
            public void closeImage()
            {
                // Hides only the image panel; currentMode keeps its value.
                imageManageLayout.setVisibility(View.GONE);
            }

            @Override
            public void moveBottom()
            {
                try
                {
                    viewsList.get(selectedIndex).setRly(viewsList.get(selectedIndex).getRly() + 5);
                    viewsList.get(selectedIndex).getRl().setY(viewsList.get(selectedIndex).getRly());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void moveTop()
            {
                try
                {
                    viewsList.get(selectedIndex).setRly(viewsList.get(selectedIndex).getRly() - 5);
                    viewsList.get(selectedIndex).getRl().setY(viewsList.get(selectedIndex).getRly());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void moveLeft()
            {
                try
                {
                    viewsList.get(selectedIndex).setRlx(viewsList.get(selectedIndex).getRlx() - 5);
                    viewsList.get(selectedIndex).getRl().setX(viewsList.get(selectedIndex).getRlx());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void moveRight()
            {
                try
                {
                    viewsList.get(selectedIndex).setRlx(viewsList.get(selectedIndex).getRlx() + 5);
                    viewsList.get(selectedIndex).getRl().setX(viewsList.get(selectedIndex).getRlx());
                } catch (Exception e)
                {

                }
            }

            @Override
            public void rotateImage(int rotation)
            {
                try
                {
                    viewsList.get(selectedIndex).getRl().setRotation(rotation);
                    viewsList.get(selectedIndex).setRlrotation(rotation);

                } catch (Exception e)
                {

                }

            }

            @Override
            public void showColorFilter()
            {
                // Dialog id 4 is handled in onColorSelected as a colour filter on the image layer.
                ColorPickerDialog.newBuilder()
                        .setDialogId(4)
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setColor(prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
                        .setShowAlphaSlider(false)
                        .show(CreateQuotes2.this);
            }
        };
        // Placed once, like the text panel.
        imageManageLayout.addView(imagePanel);


        // Restore path for an existing design folder.
        if (!designFolder.equals(""))
        {

            updateDesignLayout.setVisibility(View.VISIBLE);
            // Each design lives in its own folder under the app's Downloads files directory, with
            // its layout stored as quotedata.json.
            String designPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/QuotesCreator/SavedQuotes/" + designFolder + "/quotedata.json";
            File dataFile = new File(designPath);

            ViewsData data = new ViewsData();
            String json = null;
            try
            {
                FileInputStream inputStream = new FileInputStream(new File(dataFile.getAbsolutePath()));
                FileChannel channel = inputStream.getChannel();
                // The whole file is memory-mapped and decoded with the platform default charset;
                // if reading fails, json stays null and is still handed to the parser.
                json = Charset.defaultCharset().decode(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())).toString();
                try
                {
                    inputStream.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                Log.e("error-->>", e.toString());
            }
            // The parser takes scaleFactor so saved values can be converted to this screen's size.
            data = QuoteStorage.parseViewsData(activity, json, scaleFactor);
            viewsList = new ArrayList<>();
            try
            {
                // Copies the parsed layers and frames; if anything in this block throws, the
                // remaining steps are skipped and whatever was already set is kept.
                viewsList.addAll(data.getAlViews());
                background = new Backgrounds();
                background = data.getmBackground();
                shape = new Frame();
                shape = data.getmShape();
                mask = new Frame();
                mask = data.getmMask();
                border = new Frame();
                border = data.getmBorder();

                savedDesignData = new ViewsData();
                // restoreViews builds the layer views into mainViewLayout and sets up the
                // background and overlay views; its returned layers and background replace the
                // parsed ones.
                savedDesignData = QuoteStorage.restoreViews(activity, mainViewLayout, backgroundImageView, overlayLayout, background, shape, mask, border, viewsList);
                viewsList = new ArrayList<>();
                viewsList.addAll(savedDesignData.getAlViews());
                background = new Backgrounds();
                background = savedDesignData.getmBackground();
            } catch (Exception e)
            {

            }


            try
            {

                // The enable flag is read from the parsed frame, but the frame that is shown and
                // edited afterwards comes from savedDesignData.
                if (shape.isEnable())
                {
                    shape = new Frame();
                    shape = savedDesignData.getmShape();
                    // Each overlay bitmap is built only when enabled; the true argument also sets
                    // the bitmap on the view and refreshes the panel.
                    shapeBitmap = QuoteStorage.loadShapeBitmap(activity, shape);
                    updateShape(true);
                }
            }
            catch (Exception e)
            {
                Log.e("error-->>", e.toString());
            }
            try
            {
                if (mask.isEnable())
                {
                    mask = new Frame();
                    mask = savedDesignData.getmMask();
                    maskBitmap = QuoteStorage.createMaskBitmap(activity, mask);
                    updateMask(true);
                }

            } catch (Exception e)
            {
                Log.e("error-->>", e.toString());
            }

            try
            {
                if (border.isEnable())
                {
                    border = new Frame();
                    border = savedDesignData.getmBorder();
                    borderBitmap = QuoteStorage.createBorderBitmap(activity, border);
                    updateBorder(true);
                }

            } catch (Exception e)
            {
                Log.e("error-->>", e.toString());
            }
            // Tags and listeners are attached after restoring, and setMode(-1) starts with no
            // panel and no selected layer.
            refreshViewTags();
            setMode(-1);
        }
        else if (EventBus.getDefault().getStickyEvent(Quotes.class) != null)
        {
            // New design from a quote: adds an empty text layer, which becomes the selected one.
            addViewItem(0, null);
            if (viewsList.size() > 0)
            {
                // The layer text is the quote followed directly by the author, with nothing added
                // between them.
                viewsList.get(selectedIndex).setText(EventBus.getDefault().getStickyEvent(Quotes.class).getQuotes() + EventBus.getDefault().getStickyEvent(Quotes.class).getAuthor());
                viewsList.get(selectedIndex).getTv().setText(EventBus.getDefault().getStickyEvent(Quotes.class).getQuotes() + EventBus.getDefault().getStickyEvent(Quotes.class).getAuthor());

                Random random = new Random();

                Typeface style_font;
                String[] fonts = AppHelper.FONT_FILES;
                // Picks one of 41 fonts: index 0 is the default face, 1 the default bold, and 2 to
                // 40 load from assets, so FONT_FILES needs at least 41 entries.
                int fontPosition = random.nextInt(41);
                viewsList.get(selectedIndex).setTextstyleindex(fontPosition);
                if (fontPosition == 0)
                {
                    style_font = Typeface.DEFAULT;
                }
                else if (fontPosition == 1)
                {
                    style_font = Typeface.DEFAULT_BOLD;
                }
                else
                {
                    style_font = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[fontPosition]);
                }
                viewsList.get(selectedIndex).setTextstyle(style_font);
                viewsList.get(selectedIndex).getTv().setTypeface(style_font);
                // Gravity value 1 is Gravity.CENTER_HORIZONTAL, so the quote starts horizontally
                // centred.
                viewsList.get(selectedIndex).setGravity(1);
                viewsList.get(selectedIndex).getTv().setGravity(1);
                String[] backgroundImages = AppHelper.BACKGROUND_IMAGES;

                // One random index 0 to 29 picks both the text colour from bg_colors and the
                // template image, pairing each template with its colour; both arrays need at least
                // 30 entries.
                int templateIndex = random.nextInt(30);
                viewsList.get(selectedIndex).setTextcolor(Color.parseColor(AppHelper.bg_colors[templateIndex]));
                viewsList.get(selectedIndex).getTv().setTextColor(Color.parseColor(AppHelper.bg_colors[templateIndex]));
                Bitmap templateBitmap = QuoteStorage.loadAssetBitmap(activity, "templates/" + backgroundImages[templateIndex]);

                // Marks the background as template type 1 so saving and rendering use the same
                // template index.
                background.setTemplatetype(1);
                background.setTemplateIndex(templateIndex);
                backgroundImageView.setImageBitmap(templateBitmap);

                // The layer's size is only known after layout, so centring is deferred to
                // CenterViewListener.
                viewsList.get(selectedIndex).getRl().getViewTreeObserver().addOnGlobalLayoutListener(new CenterViewListener());

            }

        }
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the empty canvas closes every panel and deselects all layers.
        if (v.getId() == R.id.rl_main_view)
        {
            setMode(-1);
        }
        else if (v.getId() == R.id.rl_close_edit_quote)
        {
            editQuoteLayout.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
        else if (v.getId() == R.id.rl_done_edit_quote)
        {

            // Whitespace-only input is refused with a message and the editor stays open; otherwise
            // the trimmed text is written to both model and view.
            if (quoteEditText.getText().toString().trim().length() > 0)
            {
                viewsList.get(selectedIndex).setText(quoteEditText.getText().toString().trim());
                viewsList.get(selectedIndex).getTv().setText(quoteEditText.getText().toString().trim());
                editQuoteLayout.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            else
            {
                QuoteStorage.showMessage(activity, "Enter Quote");
            }

        }
        else if (v.getId() == R.id.tv_save_quote)
        {

            saveQuote();
        }
        else if (v.getId() == R.id.ll_update_design)
        {
            // Saves or updates the design folder and stays in the editor, since false keeps the
            // task from leaving afterwards.
            new SaveDesignTask(false).execute();
        }
        else if (v.getId() == R.id.ll_add_text)
        {
            addViewItem(0, null);
        }
        else if (v.getId() == R.id.ll_add_image)
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The result comes back as request code 1 in onActivityResult.
            galleryLauncher.activity.startActivityForResult(Intent.createChooser(intent, "Pick Image"), 1);
        }
        else if (v.getId() == R.id.ll_backgrounds)
        {
            // The bottom shortcuts reuse the menu actions: position 2 opens backgrounds and 5
            // opens stickers.
            onMenuAction(2);
        }
        else if (v.getId() == R.id.ll_stickers)
        {
            onMenuAction(5);
        }

    }

    /**
     * Both branches call create in the same way; a null bitmap is passed for text layers.
     */
    public final void addViewItem(int type, Bitmap bitmap)
    {
        Views viewItem = null;
        if (bitmap != null)
        {
            viewItem = viewFactory.create(activity, type, bitmap);
        } else
        {
            viewItem = viewFactory.create(activity, type, null);
        }

        // The layer is added to the layout and appended to the list in step, keeping list index
        // and child index aligned for deletion.
        mainViewLayout.addView(viewItem.getRl());
        viewsList.add(viewItem);
        // The new layer is the last entry, so it becomes selected before re-tagging, highlighting
        // and switching to its panel.
        selectedIndex = viewsList.size() - 1;

        refreshViewTags();
        highlightView(selectedIndex);
        setMode(type);
    }


    /**
     * Handlers find their layer by parsing these tags, so this must run after any insert or
     * removal to renumber every layer from 0.
     */
    public final void refreshViewTags()
    {
        for (int i = 0; i < viewsList.size(); i++)
        {
            // The two try blocks are separate, so a layer whose tags fail to set still gets its
            // listeners.
            try
            {
                viewsList.get(i).getRl().setTag(i);
                viewsList.get(i).getImgZoom().setTag(i);
                viewsList.get(i).getImgRotate().setTag(i);
                viewsList.get(i).getImgRemove().setTag(i);
            } catch (Exception e)
            {

            }
            try
            {
                viewsList.get(i).getRl().setOnTouchListener(this);
                viewsList.get(i).getImgZoom().setOnTouchListener(this);
                viewsList.get(i).getImgRemove().setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The index is read from the tag when the button is clicked, so it
                        // reflects renumbering done since the listener was attached.
                        final int position = Integer.parseInt(v.getTag().toString());
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                                .setTitle("Delete").setMessage("Are you sure you want to delete this item?");

                        dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The same index is removed from the list and from mainViewLayout;
                                // afterwards tags are renumbered and nothing is selected.
                                viewsList.remove(position);
                                mainViewLayout.removeViewAt(position);
                                mainViewLayout.invalidate();
                                refreshViewTags();
                                selectedIndex = -1;
                                highlightView(-1);
                                setMode(-1);
                            }
                        });

                        // Cancel closes the dialog and changes nothing.
                        dialog.setNegativeButton("Cancel", new CancelDialogListener());

                        dialog.create().show();
                    }

                    public final class CancelDialogListener implements DialogInterface.OnClickListener
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    }
                });


                viewsList.get(i).getImgRotate().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        // This handle selects its layer and opens the text editor for it rather
                        // than rotating.
                        selectedIndex = Integer.parseInt(v.getTag().toString());


                        // The placeholder default text shows up as an empty field, so the user
                        // types fresh text instead of deleting it.
                        if (viewsList.get(selectedIndex).getText().equals(activity.getResources().getString(R.string.str_default_text)))
                        {
                            quoteEditText.setText("");
                        }
                        else
                        {
                            quoteEditText.setText(viewsList.get(selectedIndex).getText());
                        }

                        editQuoteLayout.setVisibility(View.VISIBLE);
                        quoteEditText.requestFocus();
                        quoteEditText.setFocusableInTouchMode(true);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED raises the keyboard even though focus was set
                        // programmatically.
                        imm.showSoftInput(quoteEditText, InputMethodManager.SHOW_FORCED);

                    }
                });
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Double-tapping a text layer opens the same quote editor as its edit handle; events reach it
     * from onTouch.
     */
    public GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {

            if (viewsList.get(selectedIndex).getType() == 0)
            {
                if (viewsList.get(selectedIndex).getText().equals(activity.getResources().getString(R.string.str_default_text)))
                {
                    quoteEditText.setText("");
                }
                else
                {
                    quoteEditText.setText(viewsList.get(selectedIndex).getText());
                }
                editQuoteLayout.setVisibility(View.VISIBLE);
                quoteEditText.requestFocus();
                quoteEditText.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(quoteEditText, InputMethodManager.SHOW_FORCED);
            }

            return super.onDoubleTap(e);
        }
    });

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {

        // Both the layer container and its zoom handle share this listener; their tag gives the
        // layer index, which also becomes the selection.
        selectedIndex = Integer.parseInt(view.getTag().toString());

        if (view.getId() == R.id.mainview)
        {

        }
        else if (view.getId() == R.id.zoom)
        {
            // Zoom handle: resizing uses raw screen coordinates, so the offset stays correct while
            // the layer itself changes size.
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            View vw = viewsList.get(selectedIndex).getRl();
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                {

                    // Size and pointer position are captured at the start so every move is
                    // measured from the same origin.
                    startWidth = viewsList.get(selectedIndex).getRl().getWidth();
                    startHeight = viewsList.get(selectedIndex).getRl().getHeight();

                    touchDownX = rawX;
                    touchDownY = rawY;

                    highlightView(selectedIndex);

                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    if (viewsList.get(selectedIndex).getType() == 0)
                    {
                        viewsList.get(selectedIndex).getRl().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);
                    }
                    // The final size is stored on release so saving and centring use it.
                    viewsList.get(selectedIndex).setRlwidth(viewsList.get(selectedIndex).getRl().getWidth());
                    viewsList.get(selectedIndex).setRlheight(viewsList.get(selectedIndex).getRl().getHeight());

                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vw.getLayoutParams();
                    if (viewsList.get(selectedIndex).getType() == 0)
                    {
                        // Text boxes resize freely: dragging by +30 x and -10 y changes width by
                        // +30 and height by -10.
                        layoutParams.width = startWidth + (rawX - touchDownX);
                        layoutParams.height = startHeight + (rawY - touchDownY);

                    }
                    else if (viewsList.get(selectedIndex).getType() == 1)
                    {
                        // images keep their aspect ratio while resizing
                        if ((rawX - touchDownX) >= (rawY - touchDownY))
                        {

                            // Images keep their aspect ratio, driven by the larger delta: start
                            // 200 x 100 with a drag of +50, +20 gives width 250 and height 100 *
                            // 250 / 200 = 125.
                            layoutParams.width = startWidth + (rawX - touchDownX);
                            layoutParams.height = (int) ((float) startHeight * ((float) layoutParams.width / (float) startWidth));
                        }
                        else if ((rawX - touchDownX) < (rawY - touchDownY))
                        {


                            // When vertical movement is larger, height leads: start 200 x 100 with
                            // a drag of +10, +40 gives height 140 and width 200 * 140 / 100 = 280.
                            layoutParams.width = (int) ((float) startWidth * ((float) (startHeight + (rawY - touchDownY)) / (float) startHeight));
                            layoutParams.height = startHeight + (rawY - touchDownY);
                        }


                    }

                    viewsList.get(selectedIndex).getRl().setLayoutParams(layoutParams);

                    break;
                }
            }

        }

        // Every touched layer feeds the gesture detector for double-tap and opens the panel for
        // its type.
        gestureDetector.onTouchEvent(event);
        setMode(viewsList.get(selectedIndex).getType());

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {

                highlightView(selectedIndex);
                // Records where inside the view the finger landed, in view-local coordinates.
                touchOffsetX = (int) event.getX();
                touchOffsetY = (int) event.getY();


                break;
            }
            case MotionEvent.ACTION_UP:
            {
                if (viewsList.get(selectedIndex).getType() == 0)
                {
                    viewsList.get(selectedIndex).getRl().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);
                }
                // On release the view's resulting position is copied into the model so saves and
                // nudges start from it.
                viewsList.get(selectedIndex).setRlx(viewsList.get(selectedIndex).getRl().getX());
                viewsList.get(selectedIndex).setRly(viewsList.get(selectedIndex).getRl().getY());
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // The margin grows by how far the finger moved within the view: a press at local x
                // 30 with margin 100, then a move to local x 40, gives margin 110, after which the
                // finger is back near local x 30.
                float newLeftMargin = event.getX() - touchOffsetX + ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
                float newTopMargin = event.getY() - touchOffsetY + ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = (int) newLeftMargin;
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = (int) newTopMargin;

                view.setLayoutParams(layoutParams);

                break;
            }
        }

        mainViewLayout.invalidate();
        // Returning true keeps the rest of the gesture (moves and release) coming to this
        // listener.
        return true;


    }

    /**
     * The selected layer shows its zoom and delete handles, plus the edit handle for text; every
     * other layer gets a transparent background and hidden handles. Passing -1 deselects all.
     */
    public final void highlightView(int selectedIndex)
    {
        for (int i = 0; i < viewsList.size(); i++)
        {


            if (i == selectedIndex)
            {
                if (viewsList.get(i).getType() == 0)
                {
                    viewsList.get(i).getRl().getChildAt(0).setBackgroundResource(R.drawable.viewbg_normal);
                }

                viewsList.get(i).getImgZoom().setVisibility(View.VISIBLE);
                viewsList.get(i).getImgRemove().setVisibility(View.VISIBLE);
                if (viewsList.get(i).getType() == 0)
                {
                    viewsList.get(i).getImgRotate().setVisibility(View.VISIBLE);
                }
            }
            else
            {
                viewsList.get(i).getRl().getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
                viewsList.get(i).getImgZoom().setVisibility(View.INVISIBLE);
                viewsList.get(i).getImgRotate().setVisibility(View.INVISIBLE);
                viewsList.get(i).getImgRemove().setVisibility(View.INVISIBLE);
            }
        }
        mainViewLayout.invalidate();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: an image picked for a new image layer.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null)
        {
            Bitmap bitmap = null;
            if (requestCode == 1 && resultCode == RESULT_OK)
            {
                // The helper is asked for a sample size of 800 for the picked image.
                try
                {
                    // A failed decode leaves bitmap null, and then nothing is added.
                    bitmap = QuoteStorage.decodeSampledBitmap(galleryLauncher.activity, data.getData(), 800);
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (bitmap == null)
            {
                return;
            }
            pickedBitmap = bitmap;

            int img_width = bitmap.getWidth();
            int img_height = pickedBitmap.getHeight();


            if ((pickedBitmap.getWidth() > 500) || (pickedBitmap.getHeight() > 500))
            {
                if (pickedBitmap.getWidth() > pickedBitmap.getHeight())
                {

                    int new_height = (pickedBitmap.getHeight() * 500) / pickedBitmap.getWidth();

                }
                else if (pickedBitmap.getHeight() > pickedBitmap.getWidth())
                {

                    int new_width = (pickedBitmap.getWidth() * 500) / pickedBitmap.getHeight();

                }
            }
            // The decoded image becomes a new image layer (type 1), selected and shown in the
            // image panel.
            addViewItem(1, pickedBitmap);

        }
        else if (requestCode == 2 && resultCode == RESULT_OK && data != null)
        {
            // Request code 2: a photo picked for the background, which is saved to MediaStore,
            // centre-cropped and sent to the crop screen.
            Uri uri = data.getData();
            InputStream inputStream;
            try
            {
                inputStream = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
                inputStream = null;
            }
            pendingBitmap = BitmapFactory.decodeStream(inputStream);
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // A pick that cannot be read or decoded changes nothing.
            if (pendingBitmap == null)
            {
                return;
            }

            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // The copy is filed under Pictures/<app name> as a JPEG stamped with the current time.
            String path = Environment.DIRECTORY_PICTURES + File.separator + getResources().getString(R.string.app_name);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try
            {
                OutputStream stream;
                // With a new MediaStore row the JPEG is written at quality 100; if insert returns
                // null, insertImage is used instead and its returned string becomes the URI.
                if (imageUri != null)
                {
                    stream = resolver.openOutputStream(imageUri);
                    pendingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    Objects.requireNonNull(stream).close();
                }
                else
                {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    pendingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    String urlString = MediaStore.Images.Media.insertImage(getContentResolver(), pendingBitmap, "Title", null);
                    imageUri = Uri.parse(urlString);
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // The DATA column gives a file path for the saved copy, which becomes tempPhotoFile
            // for the crop screen.
            Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            tempPhotoFile = new File(cursor.getString(idx));
            cursor.close();
            // square center crop of the picked image
            Bitmap bitmap = pendingBitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Cuts the largest centred square: 1200 x 800 starts at x = 600 - 400 = 200 and keeps
            // 800 x 800, and 800 x 1200 starts at y = 200.
            if (width >= height)
            {
                bitmap = Bitmap.createBitmap(bitmap, width / 2 - height / 2, 0, height, height);
            }
            else
            {
                bitmap = Bitmap.createBitmap(bitmap, 0, height / 2 - width / 2, width, width);
            }
            pickedBitmap = bitmap;
            // The crop screen shows the sticky PutBitmap, as for an image item's crop.
            PutBitmap backgroundPut = new PutBitmap();
            backgroundPut.setmBitmap(bitmap);
            EventBus.getDefault().postSticky(backgroundPut);

            // The result code is also posted as a sticky event, after the PutBitmap.
            EventBus.getDefault().postSticky(resultCode);
            Intent cropIntent = new Intent(galleryLauncher.activity, CropImage.class);
            cropIntent.putExtra("image-path", tempPhotoFile.getPath());
            cropIntent.putExtra("scale", false);
            // Aspect 1:1 keeps the background crop square; its result returns as request code 4.
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            galleryLauncher.activity.startActivityForResult(cropIntent, 4);
        }
        else if (requestCode == 3 && data != null)
        {

            // Request code 3: the cropped image for the selected image layer, read from
            // tempPhotoFile; resultCode is not checked here.
            Bitmap imageBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath());
            pickedBitmap = imageBitmap;

            if (requestCode != 0)
            {
                viewsList.get(selectedIndex).setImagebitmap(imageBitmap);
                viewsList.get(selectedIndex).getIv().setImageBitmap(imageBitmap);

                int img_width = imageBitmap.getWidth();
                int img_height = imageBitmap.getHeight();

                // Fits the image into an IMAGE_BOX square keeping its aspect: a 600 x 300 image
                // gets width IMAGE_BOX and height 300 * IMAGE_BOX / 600, half the box.
                int rlWidth = ViewFactory.IMAGE_BOX, rlHeight = ViewFactory.IMAGE_BOX;


                if (img_width > img_height)
                {
                    rlHeight = (imageBitmap.getHeight() * ViewFactory.IMAGE_BOX) / imageBitmap.getWidth();
                }
                else if (imageBitmap.getHeight() > imageBitmap.getWidth())
                {
                    rlWidth = (imageBitmap.getWidth() * ViewFactory.IMAGE_BOX) / imageBitmap.getHeight();
                }

                viewsList.get(selectedIndex).setRlwidth(rlWidth);
                viewsList.get(selectedIndex).setRlheight(rlHeight);

                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) viewsList.get(selectedIndex).getRl().getLayoutParams();
                llp.width = rlWidth;
                llp.height = rlHeight;
                // The layout params keep the layer at its stored position, with the standard right
                // and bottom margins from resources.
                llp.leftMargin = (int) viewsList.get(selectedIndex).getRlx();
                llp.topMargin = (int) viewsList.get(selectedIndex).getRly();
                llp.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
                llp.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);

                mainViewLayout.invalidate();
                // The image panel is reloaded so its controls match the new image.
                refreshPanel(1);
            }


        }
        else if (requestCode == 4 && data != null)
        {

            // Request code 4: the cropped background, loaded from tempPhotoFile through
            // MediaStore.
            Uri imageUri = Uri.fromFile(new File(tempPhotoFile.getAbsolutePath()));
            try
            {
                final Bitmap originalBitmap = pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                if (requestCode != 0)
                {
                    pickedBitmap = originalBitmap;
                    // Switches the background to type 2 with the cropped bitmap and no overlay,
                    // then rebuilds the displayed background from the model.
                    background.setOverlayOpacity(0);
                    background.setTemplatetype(2);
                    background.setmBitmap(pickedBitmap);
                    backgroundImageView.setImageBitmap(QuoteStorage.createBackgroundBitmap(this, background));
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Centres the selected layer once its size is known after the first layout.
     */
    public final class CenterViewListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            // Removed first so it runs only once; later layout passes would otherwise re-centre
            // the layer after the user moved it.
            viewsList.get(selectedIndex).getRl().getViewTreeObserver().removeOnGlobalLayoutListener(this);

            int viewWidth = viewsList.get(selectedIndex).getRl().getMeasuredWidth();
            int viewHeight = viewsList.get(selectedIndex).getRl().getMeasuredHeight();

            // Measured size is used because it is valid inside a layout callback; the square
            // canvas uses screenWidth for both axes, so a 300 x 100 layer on a 1080 screen lands
            // at 390, 490.
            viewsList.get(selectedIndex).setRlx(screenWidth / 2 - viewWidth / 2);
            viewsList.get(selectedIndex).getRl().setX(viewsList.get(selectedIndex).getRlx());

            viewsList.get(selectedIndex).setRly(screenWidth / 2 - viewHeight / 2);
            viewsList.get(selectedIndex).getRl().setY(viewsList.get(selectedIndex).getRly());

        }
    }

    /**
     * true sets the border bitmap (when one exists) and refreshes the text panel; false, used
     * after a colour pick, only reapplies tint, alpha and padding to the current image.
     */
    public final void updateBorder(boolean isFulupdate)
    {
        if (border.isEnable())
        {
            borderImageView.setVisibility(View.VISIBLE);
            if (borderBitmap != null && isFulupdate)
            {
                borderImageView.setImageBitmap(borderBitmap);
            }
            borderImageView.setColorFilter(border.getColor());
            // Opacity is a percentage, so 100 gives full alpha and 40 gives 0.4.
            borderImageView.setAlpha((float) border.getOpacity() / 100.0f);
            borderImageView.setPadding(border.getPadding(), border.getPadding(), border.getPadding(), border.getPadding());
        }
        else
        {
            borderImageView.setVisibility(View.GONE);
        }
        if (isFulupdate)
        {
            refreshPanel(0);
        }
    }


    public final void updateMask(boolean isFulupdate)
    {
        // The mask gets no colour filter here; its colour is part of maskBitmap, and only
        // visibility, image and alpha are applied.
        if (mask.isEnable())
        {
            maskImageView.setVisibility(View.VISIBLE);
            if (maskBitmap != null && isFulupdate)
            {
                maskImageView.setImageBitmap(maskBitmap);
            }
            maskImageView.setImageBitmap(maskBitmap);
            maskImageView.setAlpha((float) mask.getOpacity() / 100.0f);
        }
        else
        {
            maskImageView.setVisibility(View.GONE);
        }
        if (isFulupdate)
        {
            refreshPanel(0);
        }
    }

    /**
     * Same as updateBorder but for the shape overlay, whose default padding comes from init.
     */
    public final void updateShape(boolean isFulupdate)
    {
        if (shape.isEnable())
        {
            shapeImageView.setVisibility(View.VISIBLE);
            if (shapeBitmap != null && isFulupdate)
            {
                shapeImageView.setImageBitmap(shapeBitmap);
            }
            shapeImageView.setColorFilter(shape.getColor());
            shapeImageView.setAlpha((float) shape.getOpacity() / 100.0f);
            shapeImageView.setPadding(shape.getPadding(), shape.getPadding(), shape.getPadding(), shape.getPadding());
        }
        else
        {
            shapeImageView.setVisibility(View.GONE);
        }
        if (isFulupdate)
        {
            refreshPanel(0);
        }
    }

    // type: 0 text, 1 image, 2 background, 4 mask, 5 border
    public final void refreshPanel(int type)
    {
        // Errors are swallowed, so asking for a panel that is not built yet (background, mask or
        // border) does nothing.
        try
        {
            // Layer panels are loaded only when a layer exists, from the entry at selectedIndex.
            if (viewsList.size() > 0)
            {


                if (type == 0)
                {
                    textEffectsView.setDetails(viewsList.get(selectedIndex));
                }
                else if (type == 1)
                {
                    imagePanel.setDetails(viewsList.get(selectedIndex));
                }

            }

            if (type == 2)
            {
                backgroundPanel.setDetails(background);
            }
            if (type == 4)
            {
                maskPanel.setDetails(mask);
            }
            if (type == 5)
            {
                borderPanel.setDetails(border);
            }


        } catch (Exception e)
        {
        }
    }


    // mode: 0 text, 1 image, 2 emoji, 3 templates, 4 shape, 5 mask, 6 border, -1 none
    public final void setMode(int mode)
    {

        // Each mode shows its panel and hides the other six; only mode -1 also deselects layers,
        // so the other modes leave the selection unchanged.
        currentMode = mode;

        if (currentMode == 0)
        {
            // Modes 0 and 1 load the selected layer into the panel before showing it.
            refreshPanel(0);
            textManageLayout.setVisibility(View.VISIBLE);
            imageManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            templatesLayout.setVisibility(View.GONE);
            shapeManageLayout.setVisibility(View.GONE);
            maskManageLayout.setVisibility(View.GONE);
            borderManageLayout.setVisibility(View.GONE);

        }
        else if (currentMode == 1)
        {

            refreshPanel(1);
            imageManageLayout.setVisibility(View.VISIBLE);
            textManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            templatesLayout.setVisibility(View.GONE);
            shapeManageLayout.setVisibility(View.GONE);
            maskManageLayout.setVisibility(View.GONE);
            borderManageLayout.setVisibility(View.GONE);

        }
        else if (currentMode == 2)
        {
            imageManageLayout.setVisibility(View.GONE);
            textManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.VISIBLE);
            templatesLayout.setVisibility(View.GONE);
            shapeManageLayout.setVisibility(View.GONE);
            maskManageLayout.setVisibility(View.GONE);
            borderManageLayout.setVisibility(View.GONE);

        }
        else if (currentMode == 3)
        {
            refreshPanel(2);
            imageManageLayout.setVisibility(View.GONE);
            textManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            templatesLayout.setVisibility(View.VISIBLE);
            shapeManageLayout.setVisibility(View.GONE);
            maskManageLayout.setVisibility(View.GONE);
            borderManageLayout.setVisibility(View.GONE);

        }
        else if (currentMode == 4)
        {
            refreshPanel(3);
            imageManageLayout.setVisibility(View.GONE);
            textManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            templatesLayout.setVisibility(View.GONE);
            shapeManageLayout.setVisibility(View.VISIBLE);
            maskManageLayout.setVisibility(View.GONE);
            borderManageLayout.setVisibility(View.GONE);

        }
        else if (currentMode == 5)
        {
            refreshPanel(4);
            imageManageLayout.setVisibility(View.GONE);
            textManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            templatesLayout.setVisibility(View.GONE);
            shapeManageLayout.setVisibility(View.GONE);
            maskManageLayout.setVisibility(View.VISIBLE);
            borderManageLayout.setVisibility(View.GONE);

        }
        else if (currentMode == 6)
        {

            refreshPanel(5);
            imageManageLayout.setVisibility(View.GONE);
            textManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            templatesLayout.setVisibility(View.GONE);
            shapeManageLayout.setVisibility(View.GONE);
            maskManageLayout.setVisibility(View.GONE);
            borderManageLayout.setVisibility(View.VISIBLE);

        }
        else if (currentMode == -1)
        {
            textManageLayout.setVisibility(View.GONE);
            imageManageLayout.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            templatesLayout.setVisibility(View.GONE);
            shapeManageLayout.setVisibility(View.GONE);
            maskManageLayout.setVisibility(View.GONE);
            borderManageLayout.setVisibility(View.GONE);

            highlightView(-1);
        }
    }


    @Override
    public final void onBackPressed()
    {
        // Back first closes an open quote editor or gradient editor; only when neither is showing
        // does it offer to save.
        if ((editQuoteLayout.getVisibility() == View.VISIBLE) || (gradientColorLayout.getVisibility() == View.VISIBLE))
        {
            editQuoteLayout.setVisibility(View.GONE);
            gradientColorLayout.setVisibility(View.GONE);
        }
        else
        {
            String message;
            String saveButtonText;

            // The wording follows designFolder: a new design offers "Save", an existing folder
            // offers "Update".
            if (designFolder.equals(""))
            {
                message = "Save Quote Design before exit?";
                saveButtonText = "Save";
            }
            else
            {
                message = "Update Quote Design before exit?";
                saveButtonText = "Update";
            }

            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(saveButtonText, new QuotesDialogClickListener(this))
                    .setNegativeButton("Exit", new HomeExitClickListener(this))
                    .setNeutralButton("Cancel", new NoOpClickListener())
                    .create()
                    .show();
        }
    }


    /**
     * Renders the design to a bitmap, posts it and the design model as sticky events, shows an ad,
     * then opens SaveActivity.
     */
    public final void saveQuote()
    {

        Bitmap shareBitmap = null;
        int previousMode;

        // Screens wider than 1000 pixels draw the on-screen frame directly at screen size;
        // narrower ones are re-rendered at 1080 x 1080 by CanvasView using scaleFactor.
        if (screenWidth > 1000)
        {
            previousMode = currentMode;
            // Hiding panels and handles first keeps them out of the rendered image.
            setMode(-1);
            // Forces the frame to a screenWidth square at its current position so draw covers the
            // whole canvas.
            rootFrame.layout((int) rootFrame.getX(), (int) rootFrame.getY(), (int) rootFrame.getX() + screenWidth, (int) rootFrame.getY() + screenWidth);
            shareBitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(shareBitmap);
            rootFrame.draw(c);

        }
        else
        {
            shareBitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
            // CanvasView draws from the models rather than the views, so no handles appear and no
            // mode needs restoring.
            CanvasView canvasData = new CanvasView(activity, scaleFactor, viewsList, background, shape, mask, border);
            canvasData.draw(new Canvas(shareBitmap));
            previousMode = -1;
        }

        if (shareBitmap != null)
        {

            // SaveActivity takes the rendered image and design from these sticky events; onDestroy
            // clears the ViewsData one when the editor closes.
            PutBitmap putBitmap = new PutBitmap();
            putBitmap.setmBitmap(shareBitmap);
            EventBus.getDefault().postSticky(putBitmap);


            ViewsData saveViewsData = new ViewsData();
            saveViewsData.setAlViews(viewsList);
            saveViewsData.setmBackground(background);
            saveViewsData.setmShape(shape);
            saveViewsData.setmMask(mask);
            saveViewsData.setmBorder(border);
            EventBus.getDefault().postSticky(saveViewsData);
            ManageAds.getInstance().displayAds(CreateQuotes2.this, new ManageAds.OnAdsDismiss()
            {
                @Override
                public void onAdsDismiss()
                {
                    // SaveActivity opens only once the ad flow reports it has been dismissed.
                    startActivity(new Intent(activity, SaveActivity.class));
                    overridePendingTransition(0, 0);
                }
            });

        }


        if (screenWidth > 1000)
        {
            // Only text, image and emoji modes get their highlight back, and only when
            // selectedIndex is still a valid index.
            if ((previousMode == 0) || (previousMode == 2) || (previousMode == 1))
            {
                if ((selectedIndex >= 0) && (selectedIndex < viewsList.size()))
                {
                    highlightView(selectedIndex);
                }
            }
            setMode(previousMode);
        }

    }

    /**
     * Writes the design and a preview to a folder off the main thread, with a progress dialog
     * around it; true also leaves for home afterwards.
     */
    public final class SaveDesignTask extends AsyncTask<Void,Void,Void>
    {
        public final CreateQuotes2 outer = CreateQuotes2.this;
        /**
         * Target folder: designFolder when updating, otherwise a new 14-digit timestamp name.
         */
        public String saveFolder = "";
        /**
         * Preview captured from the on-screen frame when the task is created.
         */
        public Bitmap previewBitmap = null;
        public String message = "";
        /**
         * When true, onPostExecute shows an ad and then navigates home.
         */
        public boolean isFinish;
        public float currentX;

        public SaveDesignTask(boolean finish)
        {
            isFinish = finish;
            // The preview is drawn here on the creating thread because views must be drawn on the
            // UI thread, which doInBackground is not.
            currentX = rootFrame.getX();
            // Lays the frame out as a screenWidth square so the preview covers the full canvas.
            rootFrame.layout((int) currentX, (int) rootFrame.getY(),
                    (int) currentX + screenWidth,
                    (int) rootFrame.getY() + screenWidth);

            previewBitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(previewBitmap);
            rootFrame.draw(c);

            if (designFolder.equals(""))
            {
                message = "Design Saved";
                // yyyyMMddHHmmss gives a folder name in time order, unique down to the second.
                saveFolder = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            else
            {
                message = "Design Updated";
                saveFolder = designFolder;
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog.dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Packages the current layer list and frames; QuoteStorage.saveDesign writes them with
            // the preview under saveFolder.
            ViewsData saveViewsData = new ViewsData();
            saveViewsData.setAlViews(viewsList);
            saveViewsData.setmBackground(background);
            saveViewsData.setmShape(shape);
            saveViewsData.setmMask(mask);
            saveViewsData.setmBorder(border);

            int halfWidth = screenWidth / 2;
            QuoteStorage.saveDesign(activity, saveViewsData, saveFolder, previewBitmap, message);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // The toast says "Design Saved" or "Design Updated", chosen in the constructor.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            loadingDialog.dialog.dismiss();
            if (isFinish)
            {
                ManageAds.getInstance().displayAds(CreateQuotes2.this, new HomeNavigationOnDismiss(this));
            }
        }
    }

    @Override
    public final void onColorSelected(int dialogId, int color)
    {
        // Stores the chosen colour as "cardcolor", so every picker in this file opens on the last
        // colour chosen anywhere.
        prefs.edit().putInt("cardcolor", color).apply();
        // Routes by dialog id: 0 text, 1 solid background, 2 overlay, 3 highlight, 4 image filter,
        // 5 stroke, 6 shadow, 7 gradient, 8 shape, 9 mask, 10 border. The layer ids use
        // selectedIndex without a guard, so a pick with nothing selected throws.
        switch (dialogId)
        {
            case 0:
                viewsList.get(selectedIndex).setTextcolor(color);
                viewsList.get(selectedIndex).getTv().setTextColor(color);
                break;
            // A solid colour makes the background type 0 and removes the overlay before rebuilding
            // the background image.
            case 1:
                background.setOverlayOpacity(0);
                background.setTemplatetype(0);
                background.setTemplateColor(color);
                backgroundImageView.setImageBitmap(QuoteStorage.createBackgroundBitmap(activity, background));
                break;
            // The overlay colour is applied straight to the overlay layout; the background bitmap
            // is not rebuilt.
            case 2:
                background.setOverlayColor(color);
                overlayLayout.setBackgroundColor(color);
                refreshPanel(2);
                break;
            case 3:
                viewsList.get(selectedIndex).setTextHighlightColor(color);
                viewsList.get(selectedIndex).getTv().setBackgroundColor(color);
                refreshPanel(0);
                break;
            case 4:
                viewsList.get(selectedIndex).setColorFilter(color);
                viewsList.get(selectedIndex).getIv().setColorFilter(color);
                break;
            case 5:
                viewsList.get(selectedIndex).setStrokeColor(color);
                viewsList.get(selectedIndex).getTv().setStrokeColor(color);
                viewsList.get(selectedIndex).getTv().invalidate();
                refreshPanel(0);
                break;
            case 6:
                viewsList.get(selectedIndex).setShadowColor(color);
                viewsList.get(selectedIndex).getTv().setShadowColor(color);
                viewsList.get(selectedIndex).getTv().invalidate();
                refreshPanel(0);
                break;
            // The colour is appended to the gradient list, then the list and preview are redrawn.
            case 7:
                gradientColorPicker.colors.add(color);
                gradientColorPicker.refreshColorList();
                gradientColorPicker.updatePreview();
                break;
            // Shape and border colours are tints on their image views, so updating without a full
            // rebuild is enough.
            case 8:
                shape.setColor(color);
                updateShape(false);
                break;
            case 9:
                mask.setColor(color);
                // The mask's tint is in its bitmap (updateMask sets no colour filter), so it is rebuilt.
                maskBitmap = QuoteStorage.createMaskBitmap(activity, mask);
                updateMask(false);
                break;
            case 10:
                border.setColor(color);
                updateBorder(false);
                break;
        }
    }

    @Override
    public final void onMenuAction(int position)
    {
        // Menu positions: 0 adds text, 1 shows an ad and then the category list, 2 backgrounds, 3
        // masks, 4 borders, 5 stickers, and any other position saves.
        if (position == 0)
        {
            addViewItem(0, null);
        }
        else if (position == 1)
        {
            ManageAds.getInstance().displayAds(this, new CategoryListDismissListener(this));
        }
        else if (position == 2)
        {
            // The background panel is built on first use and reused after that; setMode(3) shows
            // it.
            if (backgroundPanel == null)
            {
                showBackgroundPanel();
                setMode(3);
            }
            else
            {
                setMode(3);
            }
        }
        else if (position == 3)
        {
            if (maskPanel == null)
            {
                // Old children are removed before the new panel is added; construction and adding
                // errors are logged, and mode 5 is set even if the panel could not be built.
                maskManageLayout.removeAllViews();
                try
                {
                    maskPanel = new QuoteFramePanel(CreateQuotes2.this, activity);
                }
                catch (Exception e)
                {
                    Log.e("Exception", "" + e.toString());
                }
                try
                {
                    maskManageLayout.addView(maskPanel);
                    maskPanel.setDetails(mask);
                }
                catch (Exception e)
                {
                    Log.e("Exception", "" + e.toString());
                }
                setMode(5);
            }
            else
            {
                setMode(5);
            }
        }
        else if (position == 4)
        {
            if (borderPanel == null)
            {
                borderManageLayout.removeAllViews();
                // The last argument is a quarter of the output width: on a 720-pixel screen 720 *
                // 1.5 = 1080, giving 270.
                borderPanel = new QuoteBorderPanel(CreateQuotes2.this, activity, (int) (screenWidth * scaleFactor) / 4);
                borderManageLayout.addView(borderPanel);
                borderPanel.setDetails(border);
                setMode(6);
            }
            else
            {
                setMode(6);
            }
        }
        else if (position == 5)
        {
            // The sticker panel is built once, placed in emojiLayout and shown with mode 2.
            if (emojiView == null)
            {
                emojiView = new QuoteEmojiPanel(CreateQuotes2.this, activity);
                emojiLayout.addView(emojiView);
                setMode(2);
            }
            else
            {
                setMode(2);
            }
        }
        else
        {
            saveQuote();
        }
    }

    /**
     * Closing a colour dialog without picking needs no action.
     */
    @Override
    public final void onDialogDismissed(int dialogId) { }

    /**
     * Builds the background picker. Each choice sets the background type and its data, clears the
     * overlay opacity (except blur), and rebuilds the displayed bitmap from the model.
     */
    public final void showBackgroundPanel()
    {
        templatesLayout.removeAllViews();
        backgroundPanel = new BackgroundPicker(activity)
        {
            @Override
            public void onColorClicked()
            {
                // Dialog id 1 sets a solid background colour in onColorSelected.
                ColorPickerDialog.newBuilder()
                        .setDialogId(1)
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setColor(prefs.getInt("cardcolor", Color.parseColor("#302e2f")))
                        .setShowAlphaSlider(false)
                        .show(CreateQuotes2.this);
            }

            @Override
            public void onImageSelected(String path) {
                background.setOverlayOpacity(0);
                background.setTemplatetype(3);
                background.setTemplatePath(path);
                backgroundImageView.setImageBitmap(QuoteStorage.createBackgroundBitmap(activity, background));
            }

            @Override
            public void onBlurToggled(boolean blur)
            {
                // Blur is a flag on the model; the background bitmap is rebuilt with it.
                background.setBlur(blur);
                backgroundImageView.setImageBitmap(QuoteStorage.createBackgroundBitmap(activity, background));
            }

            @Override
            public void onGalleryClicked()
            {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 2 routes the picked photo through MediaStore and the square crop
                // before it becomes the background.
                galleryLauncher.activity.startActivityForResult(Intent.createChooser(intent, "Pick Image"), 2);
            }

            @Override
            public void onTemplateSelected(int templateIndex) {
                background.setOverlayOpacity(0);
                background.setTemplatetype(1);
                background.setTemplateIndex(templateIndex);
                backgroundImageView.setImageBitmap(QuoteStorage.createBackgroundBitmap(activity, background));
            }

            @Override
            public void onGradientClicked()
            {
                // A fresh editor is built on each click and loaded from the model, so earlier
                // editor state is dropped.
                gradientColorLayout.removeAllViews();
                gradientColorPicker = new QuoteGradientEditor(CreateQuotes2.this, activity);
                gradientColorLayout.addView(gradientColorPicker);
                ArrayList<Integer> colorList = new ArrayList<>();
                // Gradient colours are stored as comma-separated ints: "-1,-65536" gives [-1,
                // -65536]; an empty string gives an empty list.
                if(!background.getGradientColors().equals(""))
                {
                    String[] colorArray = background.getGradientColors().split(",");
                    Log.e("test","colors lenth:"+colorArray.length);
                    for (String aColorArray : colorArray)
                    {
                        colorList.add(Integer.parseInt(aColorArray));
                    }
                }
                // The editor starts from the saved orientation index and a copy of the saved
                // colours.
                gradientColorPicker.gradientType = background.getGradientOrientationIndex();
                gradientColorPicker.colors = new ArrayList<>();
                gradientColorPicker.colors.addAll(colorList);
                gradientColorPicker.refreshColorList();
                gradientColorPicker.updatePreview();
                gradientColorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCloseClicked()
            {
                // Closing hides only the templates panel; currentMode keeps its value.
                templatesLayout.setVisibility(View.GONE);
            }
        };
        templatesLayout.addView(backgroundPanel);
        // Loads the current background into the new picker so it starts in step with the design.
        backgroundPanel.setDetails(background);
    }
}
