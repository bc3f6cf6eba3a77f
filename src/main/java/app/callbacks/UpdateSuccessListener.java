/*
 * Handles the result of an app update check. When an update is available and may be installed
 * immediately, it asks the AppUpdateManager held by the Home activity to start the immediate flow,
 * with Home as the activity that receives the result. If the flow's intent can't be sent, the
 * exception is caught and dropped, and the app carries on as before.
 */
package app.callbacks;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.cytator.textgram.writeonphotos.Home;

/**
 * Starts the immediate update flow when the store reports an update; Home.onActivityResult gets
 * its outcome under request code 555.
 */
public final class UpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final Home home;

    public UpdateSuccessListener(Home home) {
        this.home = home;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both conditions must hold; no update, or an update offered only as flexible, leaves the
        // app running unchanged.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                home.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, home, 555);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }
}
