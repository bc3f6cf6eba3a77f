package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.quotes.listeners.AdsConfigLoadListener;
import app.quotes.listeners.RemoteConfigFailureListener;
import factory.ComponentFactory;
import registry.FirebaseComponent;
import remoteconfig.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ComponentNameRegistrarTest {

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
        assertSame(unnamed, out.get(0));
        FirebaseComponent<?> wrapped = out.get(1);
        assertEquals("fire-n", wrapped.name);
        assertSame(named.providedInterfaces, wrapped.providedInterfaces);
        assertTrue(wrapped.factory instanceof ComponentFactory);
        assertEquals(7, wrapped.factory.create(null));
    }

    @Test
    public void failedRemoteConfigFetchLeavesTheBuiltInAdsConfig() {
        GetAdsConfig.adsData = null;
        int[] notified = {0};
        PreferenceStore store = z6.e_2.c().b(f9.g_2.class).b("firebase");
        store.a().addOnCompleteListener(new AdsConfigLoadListener(store, () -> notified[0]++))
                .addOnFailureListener(new RemoteConfigFailureListener(() -> notified[0]++));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, notified[0]);
        assertEquals("admob", GetAdsConfig.adsData.bannerAdsOrder.get(0));
    }
}
