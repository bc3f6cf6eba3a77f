// Stand-in for Firebase (com.google.firebase.components.Component): what a component provides and how it is made.
package com.google.firebase.components;

import java.util.Set;

public final class FirebaseComponent<T> {
    public static final int INSTANTIATION_LAZY = 0;
    public static final int TYPE_VALUE = 0;

    /** Null for an unnamed component. */
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    /**
     * These are plain classes here, whereas Firebase's Component holds Dependency objects that
     * also mark each dependency required or optional.
     */
    public final Set<Class<?>> dependencies;
    public final int instantiation;
    public final int type;
    public final InstanceFactory<T> factory;
    public final Set<Class<?>> publishedEvents;

    public FirebaseComponent(String name, Set<Class<? super T>> providedInterfaces, Set<Class<?>> dependencies,
                             int instantiation, int type, InstanceFactory<T> factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
