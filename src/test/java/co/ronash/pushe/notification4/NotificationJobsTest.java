/*
 * Drives downstream NOTIFICATION messages through the library's GcmListener service and follows
 * each one to the posted notification, the RECEIVE broadcast to the app, the upstream responses in
 * the GCM outbox, the actions and the popup dialog. Each test injects extras with downstream and
 * then calls pump. pump idles the main looper, drains started services (keeping RECEIVE intents in
 * received and running task-runner intents at once) and now and then flushes the TaskScheduler
 * queues until a condition holds. setUp clears the library singletons, runs tasks and AsyncTasks
 * inline, and starts a local HTTP server that answers image URLs with one 8x8 PNG.
 */
package co.ronash.pushe.notification4;

import static co.ronash.pushe.PusheTestSupport.reset;
import static co.ronash.pushe.PusheTestSupport.runTasksInline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import co.ronash.pushe.PushConfig;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.activities.PopupDialogActivity;
import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.message2.MessageType;
import co.ronash.pushe.messaging.GcmListener;
import co.ronash.pushe.notification.NotificationFactory;
import co.ronash.pushe.notification.RichNotification;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.service.FallbackGcmTaskRunner;
import co.ronash.pushe.error.LocationProvider;
import co.ronash.pushe.storage.KeyStore;
import co.ronash.pushe.storage.TaskDatabaseHelper;
import co.ronash.pushe.storage.UpstreamNotifStore;
import co.ronash.pushe.task.TaskScheduler;
import co.ronash.pushe.task.TaskManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * A NOTIFICATION message from the relay to the posted notification, its click and dismiss, its
 * actions and the popup, through the library's own classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationJobsTest {
    /**
     * The NOTIFICATION action code as a string, the form the type extra takes in every downstream
     * intent.
     */
    private static final String TYPE = String.valueOf(co.ronash.pushe.notification.ActionType.NOTIFICATION.getCode());
    private Application app;
    private NotificationManager manager;
    /**
     * Holds the RECEIVE intents the library starts toward the app, as collected by pump; JUnit
     * creates a new instance for each test, so the list starts empty.
     */
    private final List<Intent> received = new ArrayList<>();
    private HttpServer server;
    /**
     * Read on the server's thread, hence volatile. While it is false only /late.png answers 404,
     * which lets one test make a download fail and later succeed.
     */
    private volatile boolean imageReady = true;

    @Before
    public void setUp() throws Exception {
        // These singletons keep state in the shared JVM, so they are cleared before each test
        // builds new ones.
        reset(TaskScheduler.class, TaskDatabaseHelper.class, UpstreamNotifStore.class, KeyStore.class,
                PushConfig.class, LocationProvider.class, TaskManager.class);
        runTasksInline();
        // AsyncTask work runs on the calling thread, so its results are there when the starting
        // call returns and no executor has to be waited on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        GoogleCloudMessaging.getOutbox().clear();
        // The static showing flag holds back further popups, as the dialog test relies on;
        // clearing it keeps an earlier test's popup from blocking this one.
        PopupDialogActivity.setShowing(false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 picks a free port; the tests read it back through getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = imageReady || !exchange.getRequestURI().getPath().equals("/late.png");
            // A length of -1 sends the 404 with no body, and the write below is skipped to match.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(png.toByteArray());
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // TaskManager is cleared again so that tasks scheduled in this test cannot run in the next
        // one.
        reset(TaskManager.class);
    }

    @Test
    public void notificationIsPostedOnceWithItsTextsButtonsLightsAndPriority() throws Exception {
        // Priority 7 lies outside -2..2, and the buttons are listed out of order: low has
        // btn_order 1 and high has btn_order 3.
        downstream("message_id", "n1", "title", "T", "content", "C", "priority", "7", "led_color", "255",
                "led_on", "100", "led_off", "200", "custom_content", "{\"k\":\"v\"}",
                "buttons", "[" + button(1, "low", 1, "dismiss") + "," + button(2, "high", 3, "dismiss") + "]");
        // Both conditions must hold: the posted notification and the broadcast to the app appear
        // separately.
        pump(() -> posted().size() == 1 && received.size() == 1);
        Notification n = posted().get(0);
        // The small icon comes from the app's own widget drawable.
        assertEquals(ir.teldavex.SalavatEmamReza.R.drawable.widget_salavat, n.getSmallIcon().getResId());
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("C", n.extras.getString(Notification.EXTRA_TEXT));
        // no big_content: the big text is the content
        assertEquals("C", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The button with the larger btn_order, high (3), comes first among the actions.
        assertEquals("high", n.actions[0].title);
        assertEquals("low", n.actions[1].title);
        assertEquals(255, n.ledARGB);
        assertEquals(200, n.ledOffMS);
        // priority outside -2..2 is raised to MAX
        assertEquals(Notification.PRIORITY_MAX, n.priority);
        // The broadcast carries the message fields in messageContent and the parsed custom_content
        // in the json bundle.
        assertEquals("T", received.get(0).getBundleExtra("messageContent").getString("title"));
        assertEquals("v", received.get(0).getBundleExtra("json").getString("k"));

        // The second n1 repeats an id, n2 sets show_app to false, and n3 asks for priority -1.
        downstream("message_id", "n1", "title", "T2");
        downstream("message_id", "n2", "title", "T3", "show_app", "false");
        downstream("message_id", "n3", "title", "T4", "priority", "-1");
        // Each of the three is broadcast to the app, which brings received to four.
        pump(() -> received.size() == 4);
        assertEquals(2, posted().size());
        // Only two notifications stay posted, and their priorities sum to MAX plus LOW, which are
        // the values of the first n1 and of n3. Summing avoids relying on the order
        // getAllNotifications returns.
        assertEquals(Notification.PRIORITY_MAX + Notification.PRIORITY_LOW, posted().get(0).priority + posted().get(1).priority);
    }

    @Test
    public void imagesAreDownloadedAndFailedDownloadIsRetriedByBuildTask() throws Exception {
        // The icon and image URLs point at the local server, whose handler answers every path with
        // the PNG.
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        downstream("message_id", "i1", "title", "T", "icon", url + "/i.png", "image", url + "/p.png");
        pump(() -> posted().size() == 1);
        assertNotNull(posted().get(0).getLargeIcon());
        // The large icon and the big-picture template show that both downloads succeeded.
        assertEquals(Notification.BigPictureStyle.class.getName(), posted().get(0).extras.getString(Notification.EXTRA_TEMPLATE));

        // With the image returning 404, the notification is not posted at once and the message
        // stays in MessageStore for a later build task.
        imageReady = false;
        downstream("message_id", "i2", "title", "Late", "image", url + "/late.png",
                "buttons", "[" + button(1, "later", 1, "dismiss") + "]");
        assertEquals(1, posted().size());
        assertTrue(stored("i2"));
        imageReady = true;
        // pump's periodic processQueues runs the retry once the image is served, and after the
        // rebuild the stored copy is gone.
        pump(() -> posted().size() == 2 && !stored("i2"));
        // i1 has no buttons, so its actions are null and the rebuilt i2 is whichever notification
        // has actions; the retry keeps the button.
        Notification rebuilt = posted().get(0).actions != null ? posted().get(0) : posted().get(1);
        assertEquals("later", rebuilt.actions[0].title.toString());
    }

    @Test
    public void soundUrlIsPlayedWithTheNotificationAndStoppedLater() throws Exception {
        String sound = "http://127.0.0.1:" + server.getAddress().getPort() + "/s.mp3";
        // The media shadow needs info for the URL before it can be prepared. The 60000 ms length
        // is far beyond the 11 s waited below, so the end of the track cannot be what stops it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        downstream("message_id", "s1", "title", "T", "sound_url", sound);
        pump(() -> posted().size() == 1 && !players.isEmpty() && players.get(0).isPlaying());
        // After 11 s of looper time the player has stopped, well before the 60 s track would have
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void clickButtonAndDismissRunTheirActionsCancelAndReportUpstream() throws Exception {
        // The notification's own action opens the app, and button 7 is a dismiss button.
        downstream("message_id", "c1", "title", "T", "action", "{\"action_type\":\"app\"}",
                "buttons", "[" + button(7, "b", 1, "dismiss") + "]");
        pump(() -> posted().size() == 1);
        Notification n = posted().get(0);
        // The content PendingIntent wraps an intent to FallbackGcmTaskRunner, and that intent is
        // run through the runner directly, as a tap would.
        runTask(shadowOf(n.contentIntent).getSavedIntent());
        pump(() -> responses().size() == 1);
        // The click cancels the notification and launches the app's launcher activity.
        assertEquals(0, posted().size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                started.getComponent());
        // The notification object was read before the cancel, so its button and delete intents can
        // still be run.
        runTask(shadowOf(n.actions[0].actionIntent).getSavedIntent());
        runTask(shadowOf(n.deleteIntent).getSavedIntent());
        pump(() -> responses().size() == 3);
        List<String> seen = new ArrayList<>();
        for (Bundle response : responses()) {
            assertEquals("c1", response.getString("original_message_id"));
            seen.add(response.getString("response_action") + ":" + response.getString("response_btn_id"));
        }
        // A click on the body carries no button id, so it shows up as clicked:null; the button
        // reports its id as clicked:7.
        assertTrue(seen.contains("clicked:null") && seen.contains("clicked:7") && seen.contains("dismissed:null"));
        // Neither the dismiss button nor the delete intent starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void actionsStartTheirIntents() {
        // Registers activities that answer each intent, so the store, url and custom-intent
        // actions resolve to a component.
        activity("com.farsitel.bazaar", Intent.ACTION_EDIT, "bazaar");
        activity("com.example.browser", Intent.ACTION_VIEW, "http");
        activity("com.example.other", "com.example.OPEN", null);
        perform("url", "\"url\":\"http://127.0.0.1/x\"");
        assertEquals("http://127.0.0.1/x", shadowOf(app).getNextStartedActivity().getDataString());
        // The rate action targets the store package with a details link built from the app's own
        // package name.
        perform("cafe_bazaar_rate", "");
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("com.farsitel.bazaar", rate.getPackage());
        assertEquals("bazaar://details?id=" + app.getPackageName(), rate.getDataString());
        // resolvers as one string, not an array
        perform("intent", "\"action\":\"com.example.OPEN\",\"resolvers\":\"com.example.other\"");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.OPEN", opened.getAction());
        // The single resolver string is used as the target package.
        assertEquals("com.example.other", opened.getComponent().getPackageName());
        perform("dismiss", "");
        // The dismiss action starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dialogShowsOnePopupWithoutDialogButtonsAndButtonPerformsAndCloses() throws Exception {
        activity("com.example.browser", Intent.ACTION_VIEW, "http");
        // The notification opens a dialog and has two buttons: one opens a url and the other opens
        // a dialog itself.
        Payload message = Payload.parse("{\"message_id\":\"d1\",\"title\":\"T\",\"content\":\"C\","
                + "\"action\":{\"action_type\":\"dialog\"},\"buttons\":[" + button(1, "open", 1, "url")
                + "," + button(2, "again", 2, "dialog") + "]}");
        RichNotification n = (RichNotification) new NotificationFactory().parse(message);
        // the dialog keeps the notification's buttons but those that open a dialog
        assertEquals(1, n.getAction().buildPayload().getJsonArray("buttons").size());
        // Performing the action twice starts only one popup activity, since the showing flag holds
        // the second back.
        n.getAction().perform(app);
        n.getAction().perform(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Building the activity shows the AlertDialog, and awaitDialog pumps until the shadow has
        // recorded it.
        Activity activity = Robolectric.buildActivity(PopupDialogActivity.class, open).setup().get();
        AlertDialog dialog = awaitDialog();
        assertEquals("T", shadowOf(dialog).getTitle().toString());
        assertEquals("C", shadowOf(dialog).getMessage().toString());
        // The url button that remains sits in the negative slot and the positive one is hidden, so
        // the dialog adds no buttons of its own.
        assertEquals("open", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pump(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("http://x", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(PopupDialogActivity.isShowing());

        // without buttons the popup gets a close button
        n = (RichNotification) new NotificationFactory().parse(Payload.parse("{\"title\":\"T\",\"action\":{\"action_type\":\"dialog\"}}"));
        n.getAction().perform(app);
        // Forgetting the first dialog makes awaitDialog wait for the new one instead of returning
        // the old one.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(PopupDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(app.getString(co.ronash.pushe.R.string.pushe_close_dialog),
                awaitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    private static String button(int id, String text, int order, String type) {
        String action = type.equals("url") ? ",\"url\":\"http://x\"" : "";
        return "{\"btn_id\":" + id + ",\"btn_content\":\"" + text + "\",\"btn_order\":" + order
                + ",\"btn_action\":{\"action_type\":\"" + type + "\"" + action + "}}";
    }

    /**
     * MessageStore reports a missing id by throwing, and this turns that into false.
     */
    private boolean stored(String messageId) {
        try {
            return MessageStore.getInstance().retrieve(app, messageId) != null;
        } catch (MessageNotFoundException e) {
            return false;
        }
    }

    /**
     * Wraps the fields into an action payload and runs the action its type's factory creates. For
     * example, perform("dismiss", "") parses {"action_type":"dismiss"}.
     */
    private void perform(String type, String fields) {
        Payload payload = Payload.parse("{\"action_type\":\"" + type + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}");
        ActionType.fromString(type).getFactory().create(payload).perform(app);
    }

    /**
     * Adds the activity pkg.Main with a default-category filter for the action and, when one is
     * given, the data scheme.
     */
    private void activity(String pkg, String action, String scheme) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private AlertDialog awaitDialog() throws InterruptedException {
        pump(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<Notification> posted() {
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Upstream responses are outbox messages whose type is the NOTIFICATION message code. The
     * outbox is copied before the loop so that sends during iteration do not disturb it.
     */
    private static List<Bundle> responses() {
        List<Bundle> found = new ArrayList<>();
        for (Bundle message : new ArrayList<>(GoogleCloudMessaging.getOutbox())) {
            if (String.valueOf(MessageType.NOTIFICATION.getCode()).equals(message.getString("type"))) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * The arguments alternate key and value, each value becomes a string extra, and type is always
     * the NOTIFICATION code.
     */
    private void downstream(String... keyValues) {
        Intent intent = new Intent(GoogleCloudMessaging.ACTION_RECEIVE).putExtra("type", TYPE);
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // Creating and starting the listener service once delivers one downstream message.
        Robolectric.buildService(GcmListener.class, intent).create().startCommand(0, 1);
    }

    private void runTask(Intent intent) {
        Robolectric.buildService(FallbackGcmTaskRunner.class, intent).create().startCommand(0, 1);
    }

    /** Runs the started services and the main looper until done. */
    private void pump(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds with a 20 ms sleep each, so at least about six seconds before it
        // gives up; the final assert fails the test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            // Drains every service started this round. Running a runner intent can start more
            // services, and the same loop picks those up.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if ("co.ronash.pushe.RECEIVE".equals(intent.getAction())) {
                    received.add(intent);
                } else if (intent.getComponent() != null
                        && FallbackGcmTaskRunner.class.getName().equals(intent.getComponent().getClassName())) {
                    runTask(intent);
                }
            }
            // i % 20 == 0 holds at 0, 20, 40 and so on, so the queues are processed in the first
            // round and then about every 400 ms, which lets delayed tasks become due.
            if (i % 20 == 0) {
                TaskScheduler.getInstance(app).processQueues();
            }
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
