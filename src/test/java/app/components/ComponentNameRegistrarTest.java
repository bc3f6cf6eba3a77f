/*
 * Robolectric tests for two start-up paths. ComponentNameRegistrar.processRegistrar, fed a lambda
 * registrar, must pass unnamed Firebase components through untouched and rebuild named ones around
 * a tracing ComponentFactory. A remote-config fetch that fails must fire both the completion and
 * the failure listener and leave the bundled ads config in GetAdsConfig.adsData.
 */
package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.FirebaseComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.tracing.ComponentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.quotes.listeners.AdsConfigLoadListener;
import app.quotes.listeners.RemoteConfigFailureListener;

@RunWith(RobolectricTestRunner.class)
public class ComponentNameRegistrarTest {

    /**
     * Builds a component that provides only the given type, has no dependencies, and whose factory
     * returns the value whatever container it gets.
     */
    private static <T> FirebaseComponent<T> component(String name, Class<T> type, T value) {
        return new FirebaseComponent<>(name, Collections.<Class<? super T>>singleton(type), Collections.<Class<?>>emptySet(),
                0, 0, container -> value, Collections.<Class<?>>emptySet());
    }

    @Test
    public void keepsUnnamedComponentsAndWrapsNamedOnes() {
        FirebaseComponent<String> unnamed = component(null, String.class, "plain");
        FirebaseComponent<Integer> named = component("fire-n", Integer.class, 7);
        List<FirebaseComponent<?>> out = new ComponentNameRegistrar().processRegistrar(() -> Arrays.asList(unnamed, named));
        assertEquals(2, out.size());
        // Order is kept and the unnamed component is the very same object.
        assertSame(unnamed, out.get(0));
        FirebaseComponent<?> wrapped = out.get(1);
        assertEquals("fire-n", wrapped.name);
        assertSame(named.providedInterfaces, wrapped.providedInterfaces);
        assertTrue(wrapped.factory instanceof ComponentFactory);
        // The wrapper still yields 7 from a null container, so it delegates to the original
        // factory.
        assertEquals(7, wrapped.factory.create(null));
    }

    @Test
    public void failedRemoteConfigFetchLeavesTheBuiltInAdsConfig() {
        // Cleared so that the check at the end proves a listener filled it in.
        GetAdsConfig.adsData = null;
        int[] notified = {0};
        FirebaseRemoteConfig remoteConfig = FirebaseApp.getInstance().get(RemoteConfigComponent.class).get("firebase");
        remoteConfig.fetchAndActivate().addOnCompleteListener(new AdsConfigLoadListener(remoteConfig, () -> notified[0]++))
                .addOnFailureListener(new RemoteConfigFailureListener(() -> notified[0]++));
        // Runs the task callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // 2 means each listener ran once.
        assertEquals(2, notified[0]);
        assertEquals("admob", GetAdsConfig.adsData.bannerAdsOrder.get(0));
    }
}
