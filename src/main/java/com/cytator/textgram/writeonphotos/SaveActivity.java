/*
 * Gets the finished quote bitmap from a sticky PutBitmap event and stores it in onCreate, then
 * shows it with share and navigation buttons. The bitmap goes to the system Pictures folder:
 * through MediaStore on API 29+, or as a PNG file on older versions. A second JPEG goes to the
 * app's own Downloads folder, and savedFile, used by every share button, points at that one. The
 * design save runs in SaveDesignTask. That task reads viewsData and quoteBitmap and keeps its
 * folder name in the shared timeStamp field. Every exit route shows an ad through ManageAds before
 * navigating.
 */
package com.cytator.textgram.writeonphotos;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.classes.PutBitmap;
import com.cytator.textgram.writeonphotos.classes.ViewsData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import app.common.AppHelper;
import app.common.QuoteStorage;
import app.dialogs.ProgressDialogHolder;
import app.quotes.listeners.EmptyMediaScanListener;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout layMyGallery, layGoHome, layShare, layBackEdit, layWhatsApp, layInsta,
            layFb, layTwitter;
    public ImageView quoteImageView;
    public Point size;
    /**
     * Stays null if no PutBitmap event was posted. In that case both saves fail inside their
     * catches and onCreate finishes the activity.
     */
    public Bitmap quoteBitmap = null;
    public ProgressDialogHolder progressHolder;
    /**
     * Starts empty and is set to a yyyyMMddHHmmss string. It names the Downloads copy and the
     * saved design folder, which CreateQuotes2.pendingFolder receives.
     */
    public String timeStamp = "";
    public SaveActivity activity;
    /**
     * Layout data from the editor, read from a sticky event and passed to QuoteStorage.saveDesign.
     */
    public ViewsData viewsData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_quote);

        AppHelper.openOfflineScreenIfNoNetwork(this);

        this.activity = SaveActivity.this;
        progressHolder = new ProgressDialogHolder(SaveActivity.this);

        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);


        // Premium users lose the whole banner row. Others get the banner waterfall, which starts
        // at entry 0 of bannerAdsOrder, so that list must not be empty.
        if (GetAdsConfig.isPremium(SaveActivity.this)) {
            findViewById(R.id.rootBanner).setVisibility(View.GONE);
        } else {
            LinearLayout banner_container = findViewById(R.id.layBanner);
            ShimmerFrameLayout mShimmerViewContainer = findViewById(R.id.layShimmer);
            if (GetAdsConfig.adsData == null || GetAdsConfig.adsData.bannerAdsOrder == null) {
                SplashScreenActivity.loadAdsConfig();
            }
            ManageAds.getInstance().loadBannerWaterFall(SaveActivity.this, banner_container, mShimmerViewContainer, GetAdsConfig.adsData.bannerAdsOrder.get(0));
        }


        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProBenefitActivity.launchForResult(SaveActivity.this);
            }
        });

        // Reads the sticky event without removing it.
        if (EventBus.getDefault().getStickyEvent(PutBitmap.class) != null) {
            PutBitmap putBitmap = EventBus.getDefault().getStickyEvent(PutBitmap.class);
            quoteBitmap = putBitmap.getmBitmap();
        }

        quoteImageView = findViewById(R.id.imgCreatedQuotesMain);
        layMyGallery = findViewById(R.id.layMyGallery);
        layGoHome = findViewById(R.id.layGoHome);
        layShare = findViewById(R.id.layShare);
        layBackEdit = findViewById(R.id.layBackEdit);
        layWhatsApp = findViewById(R.id.layWhatsApp);
        layInsta = findViewById(R.id.layInsta);
        layFb = findViewById(R.id.layFb);
        layTwitter = findViewById(R.id.layTwitter);
        findViewById(R.id.imgBack).setOnClickListener(this);

        // A single catch covers both storage branches and ignores any failure, so the Downloads
        // copy below is still attempted.
        try {
            // On API 29+ the file goes in through MediaStore under Pictures/<app_name> as a
            // full-quality JPEG, with no storage permission needed. The file name is left to
            // MediaStore.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getResources().getString(R.string.app_name));
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                quoteBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos).close();
                MediaScannerConnection.scanFile(activity, new String[]{imageUri.getPath()}, null, new EmptyMediaScanListener());

            } else {

                // Before API 29 the file is written straight to Pictures/<app_name>. It is written
                // only if that folder exists or mkdirs succeeds.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));

                boolean doSave;
                if (!file.exists()) {
                    doSave = file.mkdirs();
                } else {
                    doSave = true;
                }
                if (doSave) {
                    // This local shadows the timeStamp field. The file is named by milliseconds
                    // and leaves the field untouched, so it stays empty for the check below.
                    String timeStamp = "Photo_" + System.currentTimeMillis();
                    String name = timeStamp + ".png";
                    File photo = new File(file.getPath() + File.separator + name);
                    try {
                        if (!photo.exists()) {
                            photo.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(photo);
                        // PNG keeps transparency, so the image is first drawn on a white canvas
                        // the same size. A transparent area of the quote therefore comes out white
                        // and not clear.
                        Bitmap bmp = Bitmap.createBitmap(quoteBitmap.getWidth(), quoteBitmap.getHeight(), quoteBitmap.getConfig());
                        Canvas canvas = new Canvas(bmp);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(quoteBitmap, 0, 0, null);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        bmp.recycle();
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MediaScannerConnection.scanFile(activity, new String[]{photo.getAbsolutePath()}, null, new EmptyMediaScanListener());
                }

            }
        } catch (Exception e) {
        }

        // Fills timeStamp unless it is already set, so fileBaseName becomes "quote" followed by 14
        // digits of the current local time.
        if (timeStamp.equals("")) {
            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        }
        fileBaseName = "quote" + timeStamp;

        OutputStream fOut;
        try {
            // The app-specific external Downloads folder needs no permission. This copy is the one
            // that the share buttons hand to AppHelper.shareImage.
            String appDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File folder = new File(appDir + "/QuotesCreators/");
            if (!folder.exists()) {
                folder.mkdir();
            }
            savedFile = new File(folder, fileBaseName + ".jpg");
            fOut = new FileOutputStream(savedFile);
            quoteBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
            Toast.makeText(activity, "quote image saved in gallery", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(this, new String[]{savedFile.toString()}, null, new EmptyMediaScanListener());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs SaveTaskRunnable 100 ms later on this thread's looper, so the rest of onCreate,
        // including showing the image, finishes first.
        new Handler(Looper.myLooper()).postDelayed(new SaveTaskRunnable(this), 100);

        // With no bitmap there is nothing to show, and the activity closes right away. The click
        // listeners below are still attached before it goes.
        if (quoteBitmap != null) {
            if (EventBus.getDefault().getStickyEvent(ViewsData.class) != null) {
                viewsData = EventBus.getDefault().getStickyEvent(ViewsData.class);
            }

            quoteImageView.setImageBitmap(quoteBitmap);
        } else {
            finish();
        }

        layMyGallery.setOnClickListener(this);
        layGoHome.setOnClickListener(this);
        layBackEdit.setOnClickListener(this);
        // Each target button passes a package name to shareImage. The generic share button passes
        // an empty string instead.
        layWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.shareImage(savedFile.getAbsolutePath(), SaveActivity.this, "com.whatsapp");
            }
        });
        layInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.shareImage(savedFile.getAbsolutePath(), SaveActivity.this, "com.instagram.android");
            }
        });
        layTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.shareImage(savedFile.getAbsolutePath(), SaveActivity.this, "com.twitter.android");

            }
        });
        layFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.shareImage(savedFile.getAbsolutePath(), SaveActivity.this, "com.facebook.katana");

            }
        });
        layShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.shareImage(savedFile.getAbsolutePath(), SaveActivity.this, "");

            }
        });

    }


    public String fileBaseName = "";
    public File savedFile;


    @Override
    public void onClick(View v) {
        // Returns to Home with the "gallery" extra, and Home then opens the saved quotes screen.
        // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing Home.
        if (v.getId() == R.id.layMyGallery) {
            ManageAds.getInstance().displayAdsOnLeave(SaveActivity.this, new ManageAds.OnAdsDismiss() {
                @Override
                public void onAdsDismiss() {
                    startActivity(new Intent(SaveActivity.this, Home.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("key", "gallery"));
                    finish();
                }
            });
        } else if (v.getId() == R.id.layGoHome) {
            ManageAds.getInstance().displayAdsOnLeave(SaveActivity.this, new ManageAds.OnAdsDismiss() {
                @Override
                public void onAdsDismiss() {
                    startActivity(new Intent(SaveActivity.this, Home.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // finishAffinity closes every activity of this task below this one as well, so
                    // Home starts fresh.
                    finishAffinity();
                }
            });

        } else if (v.getId() == R.id.layBackEdit) {
            // Returning to edit uses displayAds, not displayAdsOnLeave, and only finishes this screen.
            ManageAds.getInstance().displayAds(SaveActivity.this, new ManageAds.OnAdsDismiss() {
                @Override
                public void onAdsDismiss() {
                    finish();
                }
            });
        } else if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    /**
     * Back behaves like going home: an ad first, then a new Home with all other activities of the
     * task closed.
     */
    @Override
    public final void onBackPressed() {
        ManageAds.getInstance().displayAdsOnLeave(SaveActivity.this, new ManageAds.OnAdsDismiss() {
            @Override
            public void onAdsDismiss() {
                startActivity(new Intent(SaveActivity.this, Home.class));
                finishAffinity();
            }
        });
    }

    /**
     * Saves the editable design on a worker thread while the progress dialog is shown. It must be
     * built before it runs, because the constructor sets the timeStamp that names the folder.
     */
    public final class SaveDesignTask extends AsyncTask<Void, Void, Void> {
        public SaveDesignTask() {
            // Overwrites the outer timeStamp, so the design folder and pendingFolder get the newer
            // time and not the one used for the Downloads file name.
            timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            try {
                progressHolder.dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public final Void doInBackground(Void... params) {
            // Runs off the main thread; viewsData may still be null if the ViewsData event was
            // absent.
            QuoteStorage.saveDesign(activity, viewsData, timeStamp, quoteBitmap, "Design Saved");
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // Set on the UI thread after the save, so CreateQuotes2 learns which folder holds the
            // design just written.
            CreateQuotes2.pendingFolder = timeStamp;
            try {
                progressHolder.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops the layout data so that a later screen cannot pick up this design's sticky event.
        // The PutBitmap event is left in place.
        EventBus.getDefault().removeStickyEvent(ViewsData.class);


    }

}
