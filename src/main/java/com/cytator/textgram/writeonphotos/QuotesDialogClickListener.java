/*
 * Handles a dialog button on CreateQuotes2. It resets the activity's mode to -1 and then runs a
 * fresh SaveDesignTask with true as its argument.
 */
package com.cytator.textgram.writeonphotos;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

public final class QuotesDialogClickListener implements DialogInterface.OnClickListener {
    public final CreateQuotes2 quotesActivity;

    public QuotesDialogClickListener(CreateQuotes2 quotesActivity) {
        this.quotesActivity = quotesActivity;
    }

    @Override
    public void onClick(@Nullable DialogInterface dialogInterface, int i) {
        quotesActivity.setMode(-1);
        // SaveDesignTask is an inner class, so it is created through quotesActivity, and
        // HomeNavigationOnDismiss later reaches that same activity through the task's outer field.
        quotesActivity.new SaveDesignTask(true).execute();
    }
}
