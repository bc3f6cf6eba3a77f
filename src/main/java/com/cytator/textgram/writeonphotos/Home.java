/*
 * Serves as the app's start screen, with four tiles that lead to the editor, the category list,
 * the saved images and the favourites, plus buttons for rating, the policy page and the pro
 * upgrade. onCreate builds the screen, starts an in-app update check and warms up the full-screen
 * ad waterfall. It also places an adaptive collapsible AdMob banner unless the user is premium. A
 * tile tap records its index in selectedTab and then runs the permission flow. That flow ends in
 * openSelectedScreen, either at once or from onRequestPermissionsResult once the grant arrives.
 * The next screen opens only after ManageAds reports that its ad was dismissed.
 */
package com.cytator.textgram.writeonphotos;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.classes.QuotesData;

import app.callbacks.UpdateSuccessListener;
import app.common.AppHelper;
import app.common.QuoteStorage;
import app.quotes.listeners.BannerAdListener;

public class Home extends AppCompatActivity implements View.OnClickListener {

    public static final int NONE = 0;
    public SharedPreferences prefs;
    /**
     * Index of the last tapped tile, from 0 to 3. It is stored before the permission request
     * because openSelectedScreen may run later, from the permission callback, and must still know
     * which screen to open.
     */
    public int selectedTab = NONE;

    public LinearLayout categoryLayout;
    public LinearLayout creatorLayout;
    public LinearLayout myCreationLayout;
    public LinearLayout rateUsLayout;
    /**
     * True for 2000 ms after a first back press; a second press inside that window really exits.
     */
    public boolean backPressedOnce = false;
    public AppUpdateManager appUpdateManager;

    public LinearLayout favoriteLayout;
    public LinearLayout policyLayout;
    public Home homeActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.home);

        // Checks the network first; the rest of onCreate still runs whatever this helper decides.
        AppHelper.openOfflineScreenIfNoNetwork(this);

        homeActivity = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        categoryLayout = findViewById(R.id.imgCategory);
        creatorLayout = findViewById(R.id.imgCreator);
        myCreationLayout = findViewById(R.id.imgMyCreation);
        favoriteLayout = findViewById(R.id.imgFavorite);
        rateUsLayout = findViewById(R.id.imgRateUs);
        policyLayout = findViewById(R.id.layPolicy);


        categoryLayout.setOnClickListener(this);
        creatorLayout.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);

        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the Play Store app's market: scheme first. If no app handles it,
                // startActivity throws ActivityNotFoundException and the same id is opened as a
                // web page instead.
                final String appPackageName = Home.this.getPackageName();
                try {
                    Home.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Home.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start a browser is swallowed, so a device without one does not
                // crash here.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });

        //inAppUpdate Process
        checkForAppUpdate();


        // The "gallery" extra is sent by SaveActivity's gallery button. That button clears the
        // stack back to this screen, and this branch then goes straight on to the saved images.
        if (getIntent() != null && getIntent().getStringExtra("key") != null && getIntent().getStringExtra("key").equalsIgnoreCase("gallery")) {
            Intent intent = new Intent(this, SavedQuotesActivity.class);
            this.startActivity(intent);
        } else if (!GetAdsConfig.isPremium(Home.this)) {
            if (GetAdsConfig.adsData == null || GetAdsConfig.adsData.fullScreenAdsOrder == null) {
                SplashScreenActivity.loadAdsConfig();
            }
            // Takes entry 0 of fullScreenAdsOrder, so the list must hold at least one entry once
            // the reload above has run.
            ManageAds.getInstance().loadInitWaterFall(Home.this, GetAdsConfig.adsData.fullScreenAdsOrder.get(0));
        }

        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProBenefitActivity.launchForResult(Home.this);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ notification permission is requested only when READ_MEDIA_IMAGES is
            // already granted and POST_NOTIFICATIONS is not. onRequestPermissionsResult has no
            // case for this request code.
            if (!(ContextCompat.checkSelfPermission(homeActivity,
                    Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {

                requestPermissions(
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        122222);
            }
        }

        LinearLayout banner_container = findViewById(R.id.layBanner);
        ShimmerFrameLayout mShimmerViewContainer = findViewById(R.id.layShimmer);
        LinearLayout bannerLay = findViewById(R.id.rootBanner);

        // A non-premium user on an emulator gets the whole banner row hidden. Everyone else goes
        // through the branch below, which loads the ad or hides it for premium users.
        if (!GetAdsConfig.isPremium(Home.this) && ManageAds.isEmulator()) {
            bannerLay.setVisibility(View.GONE);
        } else {
            try {
                if (!GetAdsConfig.isPremium(Home.this)) {
                    // Create an ad.
                    AdView adView = new AdView(this);
                    adView.setAdUnitId(GetAdsConfig.adsData.admobBannerColl);

                    //Find the linear layout in your layout and add the ad view to it.
                    banner_container.removeAllViews();
                    banner_container.addView(adView);

                    // Find the display for the width of the ad.
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float widthPixels = outMetrics.widthPixels;
                    float density = outMetrics.density;
                    // The adaptive banner size wants the width in dp. For example, 1080 px at
                    // density 2.625 gives 411 dp.
                    int adWidth = (int) (widthPixels / density);

                    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

                    // Create an ad request.
                    Bundle extras = new Bundle();
                    // The "collapsible" extra set to "bottom" asks AdMob for a collapsible banner
                    // anchored at the bottom edge.
                    extras.putString("collapsible", "bottom");
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                    // Start loading the ad in the background.
                    adView.loadAd(adRequest);
                    // The listener is attached after loadAd is called and is given the shimmer and
                    // the container. It presumably swaps the placeholder for the ad once the load
                    // finishes.
                    adView.setAdListener(new BannerAdListener(Home.this, mShimmerViewContainer, Home.this, banner_container));
                } else {
                    hideShimmer(mShimmerViewContainer);
                    banner_container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Also called again by the retry in onActivityResult.
     */
    public final void checkForAppUpdate() {
        // Creates instance of the manager.
        Context applicationContext = getApplicationContext();
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext);

        // Requests the update info; the listener handles the result.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(this));
    }

    /**
     * Each step has its own try, so a failing stopShimmer still lets the placeholder be hidden.
     */
    public final void hideShimmer(ShimmerFrameLayout mShimmerViewContainer) {
        try {
            mShimmerViewContainer.stopShimmer();
        } catch (Exception e) {
        }

        try {
            mShimmerViewContainer.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 555 is handled. Cancel and OK only show a toast, while any other
        // result code also reruns the update check.
        if (requestCode == 555) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                checkForAppUpdate();
            }

        }
    }

    @Override
    public final void onBackPressed() {

        if (backPressedOnce) {
            super.onBackPressed();

        } else {
            backPressedOnce = true;
            Toast.makeText(Home.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Posted on the main looper so the reset runs on the UI thread that reads the flag. A
            // press after 2000 ms therefore counts as a first press again.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);

        }

    }

    /**
     * Opens this app's system settings page, so the user can grant a permission that can no longer
     * be requested at runtime.
     */
    public final class OpenSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(myAppSettings, 200);
        }
    }

    /**
     * Closes the settings prompt without doing anything else.
     */
    public final class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * The view ids map to tabs as follows: imgCreator 0, imgCategory 1, imgMyCreation 2,
     * imgFavorite 3. Every branch goes through the same permission flow.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgCreator) {
            selectedTab = 0;
            requestStoragePermissionThenOpen();
        } else if (view.getId() == R.id.imgCategory) {
            selectedTab = 1;
            requestStoragePermissionThenOpen();
        } else if (view.getId() == R.id.imgMyCreation) {
            selectedTab = 2;
            requestStoragePermissionThenOpen();
        } else if (view.getId() == R.id.imgFavorite) {
            selectedTab = 3;
            requestStoragePermissionThenOpen();
        }

    }

    public final void requestStoragePermissionThenOpen() {
        // Runtime permissions exist only on API 23 and up. Older devices go straight to the screen
        // at the bottom.
        if (Build.VERSION.SDK_INT > 22) {

            String permission;

            boolean isAlreadyCheckd;

            // API 33+ asks for READ_MEDIA_IMAGES; older versions ask for WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
                // Read before the request below. If it is false once at least one permission
                // result has been recorded, the user has refused for good and the system will show
                // no prompt.
                isAlreadyCheckd = shouldShowRequestPermissionRationale(permission);
            } else {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                isAlreadyCheckd = shouldShowRequestPermissionRationale(permission);
            }

            if (ContextCompat.checkSelfPermission(homeActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 leads to onRequestPermissionsResult, which opens the chosen
                // screen if the grant arrives.
                requestPermissions(new String[]{permission}, 100);

                // Permission was denied for good before: offer to open the app settings
                if (!isAlreadyCheckd && prefs.getInt("appcount", 0) > 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
                    String message = this.getResources().getString(R.string.str_permission_msg);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(this.getResources().getString(R.string.str_yes_take_me_there),
                            new OpenSettingsListener());
                    builder.setNegativeButton(this.getResources().getString(R.string.str_rate_us_no),
                            new CancelListener());
                    // The dialog can't be cancelled by tapping outside it, so the user has to
                    // choose one of its two buttons.
                    builder.create().show();
                }

            } else {
                openSelectedScreen();
            }
        } else {
            openSelectedScreen();
        }
    }

    /**
     * Each branch waits for ManageAds to report that its ad was dismissed before starting the next
     * activity. A selectedTab outside 0 to 3 does nothing.
     */
    public final void openSelectedScreen() {
        if (selectedTab == 0) {
            ManageAds.getInstance().displayAds(Home.this, new ManageAds.OnAdsDismiss() {
                @Override
                public void onAdsDismiss() {
                    startActivity(new Intent(Home.this, CreateQuotes2.class));
                }
            });
        } else if (selectedTab == 1) {
            ManageAds.getInstance().displayAds(Home.this, new ManageAds.OnAdsDismiss() {
                @Override
                public void onAdsDismiss() {
                    startActivity(new Intent(Home.this, CategoryListActivity.class));
                }
            });

        } else if (selectedTab == 2) {
            ManageAds.getInstance().displayAds(Home.this, new ManageAds.OnAdsDismiss() {
                @Override
                public void onAdsDismiss() {
                    startActivity(new Intent(Home.this, SavedQuotesActivity.class));
                }
            });
        } else if (selectedTab == 3) {

            ManageAds.getInstance().displayAds(Home.this, new ManageAds.OnAdsDismiss() {
                @Override
                public void onAdsDismiss() {
                    // The sticky events are posted before the activity starts. A sticky event
                    // stays available, so the favourites list can read the "Favorite" label and
                    // the quotes whenever it subscribes.
                    EventBus.getDefault().postSticky("Favorite");

                    QuotesData quotesData = new QuotesData();
                    quotesData.setAlQuotes(QuoteStorage.getFavoriteQuotes(homeActivity));
                    EventBus.getDefault().postSticky(quotesData);

                    Intent intent = new Intent(homeActivity, CategoryQuoteListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result sets appcount to 1, which allows the settings dialog in
        // requestStoragePermissionThenOpen from then on.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("appcount", 1).apply();
        boolean permissionGranted;

        switch (requestCode) {
            case 100:
                // An empty grantResults array, as happens when the request is interrupted, counts
                // as a denial, and no screen opens.
                permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permissionGranted) {
                    String[] permission;
                    permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (Build.VERSION.SDK_INT > 22) {
                        // Also asks for WRITE_EXTERNAL_STORAGE under code 300. This switch has no
                        // case for 300, so that result only updates appcount. openSelectedScreen
                        // runs right away, without waiting for it.
                        requestPermissions(permission, 300);
                    }
                    openSelectedScreen();
                }
                break;

            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    String[] permission;
                    permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (Build.VERSION.SDK_INT > 22) {
                        requestPermissions(permission, 300);
                    }
                    openSelectedScreen();
                }
                break;
        }
    }
}
