// Stand-in for Firebase Remote Config (RemoteConfigComponent): one config object per namespace.
package f9;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.PreferenceStore;

public class g_2 {
    private final Map<String, PreferenceStore> stores = new HashMap<>();

    public synchronized PreferenceStore b(String namespace) {
        PreferenceStore store = stores.get(namespace);
        if (store == null) {
            store = new PreferenceStore(namespace);
            stores.put(namespace, store);
        }
        return store;
    }
}
