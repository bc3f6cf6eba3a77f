// Stand-in for Firebase (the monitoring factory wrapper): creates through the wrapped component's own factory,
// inside a trace section named after the component.
package com.google.firebase.tracing;

import android.os.Trace;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.FirebaseComponent;
import com.google.firebase.components.InstanceFactory;

public final class ComponentFactory<T> implements InstanceFactory<T> {
    public final String name;
    public final FirebaseComponent<T> component;
    /** Which wrapper this is; the monitor hands in 1. */
    public final int kind;

    public ComponentFactory(String name, FirebaseComponent<T> component, int kind) {
        this.name = name;
        this.component = component;
        this.kind = kind;
    }

    @Override
    public T create(ComponentRuntime container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
