// Stand-in for Firebase Remote Config (RemoteConfigRegistrar): registers the named remote-config component.
package f9;

import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

import registry.FirebaseComponent;

public class RemoteConfigRegistrar implements ComponentRegistrar {
    @Override
    public List<FirebaseComponent<?>> getComponents() {
        FirebaseComponent<g_2> component = new FirebaseComponent<>("fire-rc",
                Collections.<Class<? super g_2>>singleton(g_2.class), Collections.<Class<?>>emptySet(),
                FirebaseComponent.INSTANTIATION_LAZY, FirebaseComponent.TYPE_VALUE,
                container -> new g_2(), Collections.<Class<?>>emptySet());
        return Collections.<FirebaseComponent<?>>singletonList(component);
    }
}
