// Stand-in for Firebase (ComponentRuntime): keeps the components the processor makes of
// each registrar, and creates each one once, on first request.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ComponentRuntime {
    private final List<FirebaseComponent<?>> components = new ArrayList<>();
    private final Map<FirebaseComponent<?>, Object> instances = new HashMap<>();

    public ComponentRuntime(List<ComponentRegistrar> registrars, ComponentProcessor processor) {
        for (ComponentRegistrar registrar : registrars) {
            components.addAll(processor.processRegistrar(registrar));
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> anInterface) {
        for (FirebaseComponent<?> component : components) {
            if (component.providedInterfaces.contains(anInterface)) {
                // Always lazy here; the real runtime also builds eager components at start-up and
                // checks dependencies.
                if (!instances.containsKey(component)) {
                    instances.put(component, component.factory.create(this));
                }
                return (T) instances.get(component);
            }
        }
        return null;
    }
}
