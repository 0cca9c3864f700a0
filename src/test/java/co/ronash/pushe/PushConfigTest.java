/*
 * Checks that the sender id is read from the manifest meta-data, and that reading it fails with a
 * configuration error once that entry is gone.
 */
package co.ronash.pushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import co.ronash.pushe.notification3.ConfigurationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushConfigTest {
    @Test
    public void senderIdComesFromManifestMetaData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("local-sender", PushConfig.getInstance(context).getSenderId());
        // The key is removed from the package info the package manager serves, so the next lookup
        // finds no sender id.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove(PushConfig.META_SENDER_ID);
        assertThrows(ConfigurationException.class, () -> PushConfig.getInstance(context).getSenderId());
    }
}
