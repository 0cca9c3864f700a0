/*
 * Drives the push library end to end under Robolectric. Downstream messages arrive by starting the
 * listener service with a receive intent, and everything the library sends upstream is read back
 * from the outbox and filtered by message type. Setup nulls the library's singletons, makes tasks
 * run on the calling thread and empties the outbox, so each test starts from nothing. Background
 * work is advanced by pump, which idles the main looper, runs the services the library started and
 * now and then processes the task queue until a condition holds or 500 rounds pass.
 */
package co.ronash.pushe;

import static co.ronash.pushe.PusheTestSupport.reset;
import static co.ronash.pushe.PusheTestSupport.runTasksInline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import co.ronash.pushe.device.DeviceUuid;
import co.ronash.pushe.error.LocationProvider;
import co.ronash.pushe.log.ExceptionCatcher;
import co.ronash.pushe.log.LogCounter;
import co.ronash.pushe.message2.DeliveryReport;
import co.ronash.pushe.message2.DeliveryReportFactory;
import co.ronash.pushe.message2.MessageType;
import co.ronash.pushe.messaging.GcmListener;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification4.SyncAppsHandler;
import co.ronash.pushe.notification4.SubscriptionHandler;
import co.ronash.pushe.receiver.UpdateReceiver;
import co.ronash.pushe.service.FallbackGcmTaskRunner;
import co.ronash.pushe.storage.KeyStore;
import co.ronash.pushe.storage.TaskDatabaseHelper;
import co.ronash.pushe.storage.UpstreamNotifStore;
import co.ronash.pushe.task.TaskScheduler;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.topic.TopicManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The library's messaging jobs, with the cloud-messaging stand-in as the relay and the test as the
 * push server. The plain Application lets each test make the library's start itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PusheMessagingTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each listed class has its static instance field nulled, so state cached by an earlier
        // test, such as a stored token or queued tasks, is rebuilt from scratch.
        reset(TaskScheduler.class, TaskDatabaseHelper.class, UpstreamNotifStore.class, KeyStore.class,
                PushConfig.class, LocationProvider.class, ExceptionCatcher.class, TaskManager.class);
        // Has to come after the TaskManager reset: it creates the fresh TaskManager and swaps its
        // executor for one that runs each task on the calling thread.
        runTasksInline();
        app = RuntimeEnvironment.getApplication();
        // Gives the library an Android id to derive the device id from;
        // sentUpstreamIsRemovedFromStore clears it to cover the case without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The outbox is static and outlives each test, so sends left over from an earlier test
        // would otherwise be counted by sent().
        GoogleCloudMessaging.getOutbox().clear();
        // no public-ip lookup leaves this machine
        Constants.IP_SERVICES.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Nulling it again means the next test class gets a fresh TaskManager rather than the one
        // carrying the inline executor.
        reset(TaskManager.class);
    }

    @Test
    public void startRegistersThenRegisteredResponseSendsAppsAndLocationAndSecondStartDoesNotRegister() throws Exception {
        Pushe.initialize(app);
        // Initialising starts registration in the background; once the register message is out,
        // the token state is expected to read 1 and the sent token to match the stored one.
        pump(() -> sent(MessageType.REGISTER).size() > 0);
        PushConfig config = PushConfig.getInstance(app);
        assertEquals(1, config.getTokenState());
        assertEquals(config.getToken(), sent(MessageType.REGISTER).get(0).getString("token"));

        // A message with a status field is handled as a response, and its type names the request
        // being answered, here registration.
        downstream("status", "0", "type", String.valueOf(MessageType.REGISTER.getCode()));
        // Confirming registration moves the token state to 2 and leads to exactly one app-list
        // sync and one location query.
        pump(() -> config.getTokenState() == 2 && sent(MessageType.SYNC_APPS).size() == 1
                && sent(MessageType.QUERY_LOCATION).size() == 1);
        // The register count is saved before the second start so it can be shown that this start
        // adds none.
        int registrations = sent(MessageType.REGISTER).size();
        Pushe.initialize(app);
        // a registered start only reports the app open
        pump(() -> sent(MessageType.QUERY_LOCATION).size() == 2);
        assertEquals(registrations, sent(MessageType.REGISTER).size());
    }

    @Test
    public void downstreamTypePicksParserAndHandlerAndAcksDelivery() throws Exception {
        Intent receive = new Intent(GoogleCloudMessaging.ACTION_RECEIVE).setPackage(app.getPackageName());
        // Confirms the manifest routes receive intents to GcmListener, the same service
        // downstream() starts directly.
        assertEquals(GcmListener.class.getName(), app.getPackageManager().resolveService(receive, 0).serviceInfo.name);
        // Subscribing to "old" first gives the unsubscribe_from list something to remove.
        TopicManager.getInstance().subscribe(app, "old");
        downstream("type", "2", "message_id", "m1", "request_delivery", "true",
                "subscribe_to", "[\"new\"]", "unsubscribe_from", "[\"old\"]");
        // The delivery ack and the received-message count are checked at once, while the topic
        // changes need pump to finish.
        assertEquals(1, sent(MessageType.DELIVERY).size());
        assertEquals("m1", sent(MessageType.DELIVERY).get(0).getString("original_message_id"));
        assertEquals(1, LogCounter.getCount(app, "$stats_recv_messages"));
        pump(() -> topics().contains("new") && !topics().contains("old"));
    }

    @Test
    public void badTypesAndResponsesForUnknownTypesAreDropped() throws Exception {
        // A missing type, a non-numeric type and an unknown numeric type each count as a bad
        // message, while a response with an unknown type counts only as a received response,
        // giving 3 bad and 1 response.
        downstream("message_id", "m1");
        downstream("type", "x");
        downstream("type", "99");
        downstream("status", "0", "type", "99");
        assertEquals(3, LogCounter.getCount(app, "$stats_bad_recv_messages"));
        assertEquals(1, LogCounter.getCount(app, "$stats_recv_response"));
        assertEquals(0, LogCounter.getCount(app, "$stats_recv_messages"));
        assertTrue(GoogleCloudMessaging.getOutbox().isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void syncAppsSendsNonSystemAppsAndAcceptedListLimitsPendingOnes() throws Exception {
        // Two packages that differ only in FLAG_SYSTEM; only the user one is expected in the app
        // list.
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        downstream("type", "3");
        pump(() -> sent(MessageType.SYNC_APPS).size() == 1);
        String apps = sent(MessageType.SYNC_APPS).get(0).getString("app_list");
        assertTrue(apps.contains("com.example.user"));
        assertFalse(apps.contains("com.example.system"));

        // The success response for type 3 records the sync time under $last_sync_apps, which pump
        // waits for.
        downstream("status", "0", "type", "3");
        pump(() -> KeyStore.getInstance(app).getLong("$last_sync_apps", 0L) > 0);
        // Sending pending events again leaves out the app the accepted response already covered.
        new SyncAppsHandler(app).sendPendingEvents();
        assertFalse(sent(MessageType.SYNC_APPS).get(1).getString("app_list").contains("com.example.user"));
    }

    @Test
    public void queryLocationSendsLocationQueryWithoutIpWhenLookupFails() throws Exception {
        // With IP_SERVICES emptied in setUp there is no lookup to try, so the query goes out with
        // neither ip nor isp.
        downstream("type", "4");
        pump(() -> sent(MessageType.QUERY_LOCATION).size() == 1);
        Bundle query = sent(MessageType.QUERY_LOCATION).get(0);
        assertEquals("false", query.getString("open_app"));
        assertFalse(query.containsKey("ip") || query.containsKey("isp"));
    }

    @Test
    public void subscribeAndUnsubscribeStoreTopicAndSyncIt() throws Exception {
        // Each change stores the topic set and sends a SYNC_TOPICS message whose topic_list names
        // the action, so index 0 holds the subscribe and index 1 the unsubscribe.
        Pushe.subscribe(app, "news");
        pump(() -> topics().contains("news"));
        assertTrue(sent(MessageType.SYNC_TOPICS).get(0).getString("topic_list").contains("\"subscribe\""));
        Pushe.unsubscribe(app, "news");
        pump(() -> !topics().contains("news"));
        assertTrue(sent(MessageType.SYNC_TOPICS).get(1).getString("topic_list").contains("\"unsubscribe\""));
    }

    @Test
    public void topicWhoseSyncFailsIsNotStoredAndStaysToDo() throws Exception {
        // Without a sender id the topic sync fails, so applyAction returns the topic as still to
        // do and the topic is never stored.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(PushConfig.META_SENDER_ID);
        SubscriptionHandler handler = new SubscriptionHandler(app);
        assertEquals(Collections.singletonList("a"), handler.applyAction("subscribe", handler.parseTopics("a")));
        assertFalse(topics().contains("a"));
    }

    @Test
    public void sentUpstreamIsRemovedFromStore() throws Exception {
        // a device without an Android id gets a device id all the same
        DeviceUuid.deviceUuid = null;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        new UpstreamSender(app).sendMessage(new DeliveryReportFactory().createFromId("a"));
        assertTrue(GoogleCloudMessaging.getOutbox().get(0).getString("device_id").startsWith("NO-IMEI_"));
        // The id the send assigned is also the key of the stored copy, which stays until the
        // acknowledgement arrives.
        String id = GoogleCloudMessaging.getOutbox().get(0).getString("google.message_id");
        UpstreamNotifStore store = UpstreamNotifStore.getInstance(app);
        assertTrue(store.hasMessage(id));
        // pump lets the acknowledgement be processed, which removes the stored copy and counts one
        // acked message.
        pump(() -> !store.hasMessage(id));
        assertEquals(1, LogCounter.getCount(app, "$stats_acked_messages"));
    }

    @Test
    public void failedUpstreamIsResentUnderNewIdOnlyWhenServiceUnavailable() throws Exception {
        DeliveryReport failed = new DeliveryReportFactory().createFromId("b");
        UpstreamNotifStore store = UpstreamNotifStore.getInstance(app);
        store.insertMessage(failed);
        // INVALID_PARAMETERS leaves the stored message in place; only SERVICE_NOT_AVAILABLE
        // removes it and schedules a resend. Both count as send errors, giving 2.
        sendResult(failed.getMessageId(), "INVALID_PARAMETERS");
        assertTrue(store.hasMessage(failed.getMessageId()));
        sendResult(failed.getMessageId(), "SERVICE_NOT_AVAILABLE");
        assertFalse(store.hasMessage(failed.getMessageId()));
        assertEquals(2, LogCounter.getCount(app, "$stats_sent_errors"));

        TaskScheduler scheduler = TaskScheduler.getInstance(app);
        // Waits until exactly one retry task is pending before driving the scheduler by hand.
        pump(() -> scheduler.pendingCount() == 1);
        Thread.sleep(600);
        scheduler.processQueues();
        // the retry's window has passed
        TaskDatabaseHelper.getInstance(app).getWritableDatabase().execSQL("UPDATE _task_table SET next_try_time = 0");
        scheduler.loadQueues();
        pump(() -> sent(MessageType.DELIVERY).size() == 1);
        Bundle resent = sent(MessageType.DELIVERY).get(0);
        assertEquals("b", resent.getString("original_message_id"));
        // The resend keeps the original id "b" but goes out under a fresh message id.
        assertNotEquals(failed.getMessageId(), resent.getString("google.message_id"));
    }

    @Test
    public void ownPackageReplacedClearsTokenAndRegistersAgain() throws Exception {
        PushConfig config = PushConfig.getInstance(app);
        config.setToken("old");
        config.setState(2);
        // Only the broadcast naming this app's own package may clear the token; the one for
        // another package must leave "old" in place.
        Intent other = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other"));
        Intent own = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
        // the receiver the manifest declares for it
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(own).get(0);
        assertTrue(receiver instanceof UpdateReceiver);
        receiver.onReceive(app, other);
        assertEquals("old", config.getToken());
        receiver.onReceive(app, own);
        // Clearing the token starts a new registration, whose token replaces "old" and is the one
        // sent.
        pump(() -> sent(MessageType.REGISTER).size() == 1);
        assertNotEquals("old", config.getToken());
        assertEquals(config.getToken(), sent(MessageType.REGISTER).get(0).getString("token"));
    }

    /** The relay handing a downstream message to the app's listener service. */
    private void downstream(String... keyValues) {
        // Arguments alternate key and value, and each pair becomes a string extra on the receive
        // intent.
        Intent intent = new Intent(GoogleCloudMessaging.ACTION_RECEIVE).setPackage(app.getPackageName());
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // Starting the service here means the message is handled before this helper returns.
        Robolectric.buildService(GcmListener.class, intent).create().startCommand(0, 1);
    }

    private void sendResult(String messageId, String error) {
        // Builds the send_error report for a message id, which the listener handles as a failed
        // upstream send carrying the given error.
        Intent intent = new Intent(GoogleCloudMessaging.ACTION_RECEIVE).putExtra("message_type", "send_error")
                .putExtra("google.message_id", messageId).putExtra("error", error);
        Robolectric.buildService(GcmListener.class, intent).create().startCommand(0, 1);
    }

    private static List<Bundle> sent(MessageType type) {
        List<Bundle> found = new ArrayList<>();
        // Scans a copy of the outbox and keeps messages whose type extra equals the type's code
        // written as text.
        for (Bundle message : new ArrayList<>(GoogleCloudMessaging.getOutbox())) {
            if (String.valueOf(type.getCode()).equals(message.getString("type"))) {
                found.add(message);
            }
        }
        return found;
    }

    private Set<String> topics() {
        // Subscribed topics live in the key store as a payload under $#topics; a missing payload
        // means no topics.
        Payload topics = KeyStore.getInstance(app).getPayload("$#topics", null);
        return topics == null ? Collections.<String>emptySet() : topics.keySet();
    }

    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = 1000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Runs what the device would run until done: started task-runner and listener services, and
     * the task check that the alarm makes.
     */
    private void pump(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep each, so a condition that never holds costs at
        // least ten seconds before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            // Started services are drained every round; only the task runner and the listener are
            // run, and any other started service is dropped.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() != null
                        && FallbackGcmTaskRunner.class.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildService(FallbackGcmTaskRunner.class, intent).create().startCommand(0, 1);
                } else if (GoogleCloudMessaging.ACTION_RECEIVE.equals(intent.getAction())) {
                    Robolectric.buildService(GcmListener.class, intent).create().startCommand(0, 1);
                }
            }
            // Rounds 0, 30, 60 and so on also process the task queue, as the alarm's task check
            // would.
            if (i % 30 == 0) {
                TaskScheduler.getInstance(app).processQueues();
            }
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
