// Stand-in for Firebase Remote Config (FirebaseRemoteConfigSettings and its Builder): with no config server the
// settings take no effect.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public FirebaseRemoteConfigSettings(Builder builder) {
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalInSeconds) {
            return this;
        }
    }
}
