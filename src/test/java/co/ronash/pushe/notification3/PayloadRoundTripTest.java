/*
 * Round-trips one nested Payload through an Android Bundle via BundleConverter and through
 * KeyStore's string storage. The Payload holds a string, a nested Payload, and a JsonArray that
 * mixes a string with a Payload. The tests check that values at every level survive, that missing
 * keys read as null, and that a stored value which is not JSON gives null from getPayload.
 */
package co.ronash.pushe.notification3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import co.ronash.pushe.storage.KeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayloadRoundTripTest {
    /**
     * A fresh tree is built on each call, so the expected and actual sides of a comparison are
     * separate objects.
     */
    private static Payload nested() {
        Payload inner = new Payload();
        inner.put("name", "news");
        Payload p = new Payload();
        p.put("title", "Hello");
        p.put("inner", inner);
        p.put("list", new JsonArray(Arrays.asList("a", inner)));
        return p;
    }

    @Test
    public void bundleRoundTripKeepsNestedValues() {
        Payload back = BundleConverter.fromBundle(BundleConverter.toBundle(nested()));
        assertEquals("Hello", back.getString("title"));
        assertEquals("news", back.getPayload("inner").getString("name"));
        assertEquals("a", back.getJsonArray("list").getString(0));
        // The Payload inside the array is read back as a Payload, so element types survive the
        // Bundle conversion as well as top-level ones.
        assertEquals("news", back.getJsonArray("list").getPayload(1).getString("name"));
        // Reading a key that was never put returns null rather than throwing.
        assertNull(back.getString("absent"));
    }

    @Test
    public void keyStoreRoundTripAndUnparsableValue() {
        Context context = RuntimeEnvironment.getApplication();
        KeyStore store = KeyStore.getInstance(context);
        store.putPayload("p", nested());
        assertEquals(nested().toJson(), store.getPayload("p", null).toJson());
        store.putString("bad", "{not json");
        // A value that fails to parse yields null, even though a non-null default is passed.
        assertNull(store.getPayload("bad", new Payload()));
    }
}
