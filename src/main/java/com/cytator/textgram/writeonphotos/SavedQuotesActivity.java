/*
 * Lists saved quote designs in a two-column grid, with one entry per item found under
 * QuotesCreator/SavedQuotes in the app's external Downloads directory, and lets the user delete a
 * design or start a new one. onCreate wires the views and the banner ad once. onResume rebuilds
 * the name list and adapter each time the screen comes back, so the grid follows what is on disk.
 * onItemClick, the MenuActionHandler callback, deletes a design by position from that same list.
 * Creating, going back and leaving all go through ManageAds, and navigation happens only in the
 * ad-dismiss callbacks.
 */
package com.cytator.textgram.writeonphotos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;

import app.common.AppHelper;
import app.quotes.listeners.SavedQuoteDeleter;
import app.actions.MenuActionHandler;
import quotes.ui.SavedQuotesAdapter;

import java.io.File;
import java.util.ArrayList;

public class SavedQuotesActivity extends AppCompatActivity  implements MenuActionHandler {

    /**
     * Self-reference set in onCreate so the anonymous listeners can pass the activity as an Intent
     * context.
     */
    public SavedQuotesActivity activity;

    public RecyclerView savedList;
    public LinearLayout noSavedLayout;
    /**
     * onItemClick indexes this list by adapter position, so it must keep the order in which it was
     * handed to the adapter.
     */
    public ArrayList<String> savedQuoteNames;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saved_quotes_list);
        AppHelper.openOfflineScreenIfNoNetwork(SavedQuotesActivity.this);
        if (GetAdsConfig.isPremium(this)) {
            findViewById(R.id.rootBanner).setVisibility(View.GONE);
        } else {
            LinearLayout layBanner = findViewById(R.id.layBanner);
            ShimmerFrameLayout shimmerLayout = findViewById(R.id.layShimmer);
            // If no ads config has been loaded, the built-in defaults are parsed first so
            // bannerAdsOrder exists. With those defaults, get(0) yields "admob", the first banner
            // network tried.
            if (GetAdsConfig.adsData == null || GetAdsConfig.adsData.bannerAdsOrder == null) {
                SplashScreenActivity.loadAdsConfig();
            }
            ManageAds.getInstance().loadBannerWaterFall(SavedQuotesActivity.this, layBanner, shimmerLayout, GetAdsConfig.adsData.bannerAdsOrder.get(0));
        }
        activity = this;
        savedQuoteNames = new ArrayList<>();
        noSavedLayout = findViewById(R.id.layNoSaveDesign);
        savedList = findViewById(R.id.rViewSaveList);
        // Two columns per row. Item views come from SavedQuotesAdapter.
        savedList.setLayoutManager(new GridLayoutManager(this, 2));
        savedList.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.layPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProBenefitActivity.launchForResult(SavedQuotesActivity.this);
            }
        });
        noSavedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor opens only in the dismiss callback, so any interstitial closes before
                // CreateQuotes2 starts.
                ManageAds.getInstance().displayAds(SavedQuotesActivity.this, new ManageAds.OnAdsDismiss() {
                    @Override
                    public void onAdsDismiss() {
                        startActivity(new Intent(activity, CreateQuotes2.class));
                    }
                });
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The done button does exactly what the empty-state layout does: it shows an ad, then
        // opens a new design.
        findViewById(R.id.layDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManageAds.getInstance().displayAds(SavedQuotesActivity.this, new ManageAds.OnAdsDismiss() {
                    @Override
                    public void onAdsDismiss() {
                        startActivity(new Intent(activity, CreateQuotes2.class));
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A fresh list on every resume, so names from an earlier pass are not carried over.
            savedQuoteNames = new ArrayList<>();
            // getExternalFilesDir can return null when storage is unavailable. The resulting
            // exception lands in the catch below, and the screen keeps its previous state.
            String rootPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File designsFolder = new File(rootPath + "/QuotesCreator/SavedQuotes/");
            // listFiles returns null when the folder does not exist yet, and that case is treated
            // as no saved designs.
            File[] files = designsFolder.listFiles();
            if (files != null) {
                for (File f : files) {
                    savedQuoteNames.add(f.getName());
                }
            }
            // With no entries the list is emptied and the empty-state layout is shown.
            if (savedQuoteNames.size() > 0) {
                SavedQuotesAdapter designsBackgroundAdapter = new SavedQuotesAdapter(this, savedQuoteNames);
                // Each rebuilt adapter gets its own SavedQuoteDeleter bound to this activity.
                designsBackgroundAdapter.listener = new SavedQuoteDeleter(SavedQuotesActivity.this);
                savedList.setAdapter(designsBackgroundAdapter);
                noSavedLayout.setVisibility(View.GONE);
            } else {
                savedList.setAdapter(null);
                noSavedLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Only the dismiss callback opens Home and finishes the activities in this task's
        // affinity, so back never simply pops to the previous screen.
        ManageAds.getInstance().displayAdsOnLeave(this, new ManageAds.OnAdsDismiss() {
            @Override
            public void onAdsDismiss() {
                startActivity(new Intent(SavedQuotesActivity.this, Home.class));
                finishAffinity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Treats the named entry as a folder of files. Each child is deleted first because
        // File.delete fails on a non-empty directory.
        File folder,file;
        String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String nameOfDesignToDelete = savedQuoteNames.get(position);
        folder = new File(path + "/QuotesCreator/SavedQuotes/" + nameOfDesignToDelete);
        if (folder.isDirectory()) {
            // children would be null if listing the folder fails, and the loop below needs a
            // non-null array.
            String[] children = folder.list();
            for (String aChildren : children) {
                file = new File(folder, aChildren);
                file.delete();
            }
            folder.delete();
        }
        // Removes the entry by the adapter's position. For example, with three names and position
        // 1, the middle name goes and the former position 2 becomes 1.
        savedQuoteNames.remove(position);
        // The empty-state layout reappears as soon as the last entry is removed.
        if(savedQuoteNames.size() == 0){
            noSavedLayout.setVisibility(View.VISIBLE);
        }else {
            noSavedLayout.setVisibility(View.GONE);
        }
    }
}
