/*
 * Rebuilds the list of components a registrar supplies, keeping their order and copying each named
 * one with every field unchanged except its factory, which becomes a ComponentFactory built around
 * the original component. Unnamed components are passed through as the same objects.
 */
package app.components;

import com.google.firebase.components.ComponentProcessor;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.FirebaseComponent;
import com.google.firebase.tracing.ComponentFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ComponentNameRegistrar implements ComponentProcessor {
   @Override
   public final List<FirebaseComponent<?>> processRegistrar(ComponentRegistrar registrar) {
      // A fresh list is returned, so the registrar's own list is left unmodified.
      ArrayList components = new ArrayList();
      Iterator iterator = registrar.getComponents().iterator();

      while(iterator.hasNext()) {
         FirebaseComponent component = (FirebaseComponent)iterator.next();
         String name = component.name;
         FirebaseComponent result = component;
         // Named components get their factory wrapped
         if (name != null) {
            ComponentFactory factory = new ComponentFactory(name, component, 1);
            result = new FirebaseComponent(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.publishedEvents);
         }

         components.add(result);
      }

      return components;
   }
}
