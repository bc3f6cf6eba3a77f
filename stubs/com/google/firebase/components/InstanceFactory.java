// Stand-in for Firebase (the component factory interface): makes a component's instance, asking the registry for what it needs.
package com.google.firebase.components;

public interface InstanceFactory<T> {
    T create(ComponentRuntime container);
}
