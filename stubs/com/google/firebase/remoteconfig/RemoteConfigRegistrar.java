// Stand-in for Firebase Remote Config (RemoteConfigRegistrar): registers the named remote-config component.
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.FirebaseComponent;

import java.util.Collections;
import java.util.List;

public class RemoteConfigRegistrar implements ComponentRegistrar {
    @Override
    public List<FirebaseComponent<?>> getComponents() {
        // The real component also depends on Context, FirebaseApp and installations.
        FirebaseComponent<RemoteConfigComponent> component = new FirebaseComponent<>("fire-rc",
                Collections.<Class<? super RemoteConfigComponent>>singleton(RemoteConfigComponent.class), Collections.<Class<?>>emptySet(),
                FirebaseComponent.INSTANTIATION_LAZY, FirebaseComponent.TYPE_VALUE,
                container -> new RemoteConfigComponent(), Collections.<Class<?>>emptySet());
        return Collections.<FirebaseComponent<?>>singletonList(component);
    }
}
