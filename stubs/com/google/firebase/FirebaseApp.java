// Stand-in for Firebase (FirebaseApp): the default app, made on first use, whose component registry is built by
// handing its registrars to the app's app.components.ComponentNameRegistrar.
package com.google.firebase;

import java.util.Collections;

import app.components.ComponentNameRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final ComponentRuntime components;

    private FirebaseApp(ComponentRuntime components) {
        this.components = components;
    }

    public static synchronized FirebaseApp getInstance() {
        // The real getInstance throws IllegalStateException when the default app was never
        // initialized.
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(new ComponentRuntime(
                    Collections.singletonList(new RemoteConfigRegistrar()), new ComponentNameRegistrar()));
        }
        return defaultApp;
    }

    public <T> T get(Class<T> anInterface) {
        return components.get(anInterface);
    }
}
