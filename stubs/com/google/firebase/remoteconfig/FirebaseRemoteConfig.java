// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): one namespace's config.
// There is no config server here, so a fetch fails and no value is ever activated.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    /** Background executor for config work. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Values values = new Values();
    public final String namespace;

    public FirebaseRemoteConfig(String namespace) {
        this.namespace = namespace;
    }

    /** Fetch and activate: fails, as the config server cannot be reached. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Remote Config server unreachable for namespace " + namespace));
    }

    /** The activated values; with none activated every key reads the default, "". */
    public static final class Values {
        public String getString(String key) {
            return "";
        }
    }
}
