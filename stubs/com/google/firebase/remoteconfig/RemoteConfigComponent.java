// Stand-in for Firebase Remote Config (RemoteConfigComponent): one config object per namespace.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigComponent {
    private final Map<String, FirebaseRemoteConfig> configs = new HashMap<>();

    public synchronized FirebaseRemoteConfig get(String namespace) {
        FirebaseRemoteConfig config = configs.get(namespace);
        if (config == null) {
            config = new FirebaseRemoteConfig(namespace);
            configs.put(namespace, config);
        }
        return config;
    }
}
