// Stand-in for Firebase (the component registrar processor): turns a registrar into the components the registry keeps.
package com.google.firebase.components;

import java.util.List;

public interface ComponentProcessor {
    List<FirebaseComponent<?>> processRegistrar(ComponentRegistrar registrar);
}
