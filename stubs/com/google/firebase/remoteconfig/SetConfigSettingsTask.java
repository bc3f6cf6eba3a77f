// Stand-in for Firebase Remote Config (the setConfigSettingsAsync task): with no config server the settings take no
// effect.
package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

public final class SetConfigSettingsTask implements Callable<Void> {
    public SetConfigSettingsTask(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings settings, int kind) {
    }

    @Override
    public Void call() {
        return null;
    }
}
