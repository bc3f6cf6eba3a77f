/*
 * Checks the network with AppHelper.isNetworkAvailable in onResume and on each button tap. It
 * finishes the screen when online, and shows a still-offline message only from the button.
 */
package com.cytator.textgram.writeonphotos;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppHelper;
import app.common.QuoteStorage;

/**
 * The offline screen, opened over a screen that found no network. It closes once the network is
 * back: on "Try again" or when the user returns to it.
 */
public class InternetOnOffActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_on_off);
        findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!closeIfOnline()) {
                    QuoteStorage.showMessage(InternetOnOffActivity.this, getString(R.string.still_offline));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so the screen closes
        // at once if the network is already back.
        closeIfOnline();
    }

    public boolean closeIfOnline() {
        boolean online = AppHelper.isNetworkAvailable(this);
        if (online) {
            finish();
        }
        return online;
    }
}
