// Stand-in for Firebase Remote Config (the setConfigSettingsAsync task): with no config server the settings take no
// effect.
package p7;

import java.util.concurrent.Callable;

import f9.d;
import remoteconfig.PreferenceStore;

public final class m_2 implements Callable<Void> {
    public m_2(PreferenceStore store, d settings, int kind) {
    }

    @Override
    public Void call() {
        return null;
    }
}
