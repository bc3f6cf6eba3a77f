// Stand-in for Firebase (FirebaseApp): the default app, made on first use, whose component registry is built by
// handing its registrars to the app's app.components.ComponentNameRegistrar.
package z6;

import java.util.Collections;

import app.components.ComponentNameRegistrar;
import f9.RemoteConfigRegistrar;
import registry.ComponentRuntime;

public class e_2 {
    private static e_2 defaultApp;
    private final ComponentRuntime components;

    private e_2(ComponentRuntime components) {
        this.components = components;
    }

    public static synchronized e_2 c() {
        if (defaultApp == null) {
            defaultApp = new e_2(new ComponentRuntime(
                    Collections.singletonList(new RemoteConfigRegistrar()), new ComponentNameRegistrar()));
        }
        return defaultApp;
    }

    public <T> T b(Class<T> anInterface) {
        return components.get(anInterface);
    }
}
