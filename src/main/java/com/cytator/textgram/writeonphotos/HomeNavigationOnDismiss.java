/*
 * After an ad closes during a CreateQuotes2 save, opens Home using the save task's outer activity,
 * then finishes the activities in that task's affinity so back does not lead into the editor.
 */
package com.cytator.textgram.writeonphotos;

import android.content.Intent;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;

public final class HomeNavigationOnDismiss implements ManageAds.OnAdsDismiss {
    public final CreateQuotes2.SaveDesignTask owner;

    public HomeNavigationOnDismiss(CreateQuotes2.SaveDesignTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAdsDismiss() {
        owner.outer.startActivity(new Intent(owner.outer, Home.class));
        owner.outer.finishAffinity();
    }
}
