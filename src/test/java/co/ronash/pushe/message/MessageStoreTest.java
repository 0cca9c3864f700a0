/*
 * Checks that messages saved through the MessageStore singleton come back with the same content.
 * It covers an upstream registration request built from device values and a downstream
 * notification parsed from Bundle extras. Each test saves the message, retrieves it by message id
 * and compares the rebuilt payload or fields, and a missing id raises MessageNotFoundException.
 */
package co.ronash.pushe.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import co.ronash.pushe.message2.RegistrationRequest;
import co.ronash.pushe.message2.RegistrationRequestFactory;
import co.ronash.pushe.notification.ActionType;
import co.ronash.pushe.notification.RichNotification;
import co.ronash.pushe.notification3.BundleConverter;
import co.ronash.pushe.notification3.Payload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationRequestCarriesDeviceValuesAndSurvivesTheStore() throws Exception {
        // A device always has an Android id; Robolectric starts without one
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The factory builds the request from values it reads through the context, so the Android
        // id has to be in place before this call.
        RegistrationRequest request = new RegistrationRequestFactory().create(context);
        Payload sent = request.buildPayload();
        // Only the shape is checked, digits x digits such as 480x800, because the emulated display
        // decides the actual numbers.
        assertTrue(sent.getString("screen_size").matches("\\d+x\\d+"));
        assertEquals("android", sent.getString("os_type"));
        assertEquals("phone", sent.getString("media"));
        assertEquals("1.0", sent.getString("app_version"));

        MessageStore.getInstance().save(context, request);
        MessageBase back = MessageStore.getInstance().retrieve(context, request.getMessageId());
        // Comparing the whole JSON shows that every field survives save and retrieve, not just the
        // four asserted above.
        assertEquals(sent.toJson(), back.buildPayload().toJson());
    }

    @Test
    public void downstreamNotificationSurvivesTheStore() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("type", "1");
        extras.putString("message_id", "n1");
        extras.putString("title", "Hi");
        extras.putString("custom_content", "{\"k\":\"v\"}");
        // The extras become a Payload through BundleConverter before the notification factory
        // parses them, and custom_content stays a JSON string until the notification exposes it as
        // a Payload.
        RichNotification notification = (RichNotification) ActionType.NOTIFICATION.getMessageFactory()
                .parse(BundleConverter.fromBundle(extras));

        MessageStore.getInstance().save(context, notification);
        RichNotification back = (RichNotification) MessageStore.getInstance().retrieve(context, "n1");
        assertEquals("Hi", back.getTitle());
        assertEquals("v", back.getCustomContent().getString("k"));
        // An id that was never saved raises MessageNotFoundException instead of returning null.
        assertThrows(MessageNotFoundException.class, () -> MessageStore.getInstance().retrieve(context, "none"));
    }
}
