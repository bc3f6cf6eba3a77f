// Stand-in for Firebase Remote Config (the setConfigSettingsAsync task): stores the settings on the config object.
package p7;

import java.util.concurrent.Callable;

import f9.d;
import remoteconfig.PreferenceStore;

public final class m_2 implements Callable<Void> {
    public final PreferenceStore store;
    public final d settings;
    /** Which task this is; the app hands in 2. */
    public final int kind;

    public m_2(PreferenceStore store, d settings, int kind) {
        this.store = store;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Void call() {
        store.settings = settings;
        return null;
    }
}
