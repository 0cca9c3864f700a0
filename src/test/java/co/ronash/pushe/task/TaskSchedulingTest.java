/*
 * Exercises the task queue: TaskManager schedules work, and TaskScheduler keeps it in memory
 * queues backed by rows that TaskStore reads. Due tasks are handed out as started
 * FallbackGcmTaskRunner services whose intents carry a task_tag. The tests find those intents with
 * nextRunnerIntent, run them with runRunner, and call processQueues or loadQueues to make the
 * scheduler act. They cover the upstream send of a stored message, retries with growing delays,
 * waiting for a network, and throttling together with reloading from storage.
 */
package co.ronash.pushe.task;

import static co.ronash.pushe.PusheTestSupport.reset;
import static co.ronash.pushe.PusheTestSupport.runTasksInline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.message2.DeliveryReport;
import co.ronash.pushe.message2.DeliveryReportFactory;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.service.FallbackGcmTaskRunner;
import co.ronash.pushe.storage.DbTaskType;
import co.ronash.pushe.storage.KeyStore;
import co.ronash.pushe.storage.TaskDatabaseHelper;
import co.ronash.pushe.storage.TaskStore;
import co.ronash.pushe.storage.UpstreamNotifStore;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

// A plain Application: the app's own start schedules registration tasks that would share the queue.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskSchedulingTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each singleton is cleared so that queues, database helpers and stores start empty for
        // every test.
        reset(TaskManager.class, TaskScheduler.class, TaskDatabaseHelper.class, UpstreamNotifStore.class, KeyStore.class);
        runTasksInline();
        app = RuntimeEnvironment.getApplication();
        GoogleCloudMessaging.getOutbox().clear();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @After
    public void tearDown() throws Exception {
        reset(TaskManager.class);
    }

    @Test
    public void upstreamSendSendsStoredMessageWhenCheckTasksArrives() throws Exception {
        // A delivery report for the message orig is saved, so the UPSTREAM_SEND task can find it
        // by the report's own message id.
        DeliveryReport report = new DeliveryReportFactory().createFromId("orig");
        MessageStore.getInstance().save(app, report);
        Payload payload = new Payload();
        payload.put("message_id", report.getMessageId());
        TaskManager.getInstance().schedule(app, TaskType.UPSTREAM_SEND, payload);

        TaskStore store = new TaskStore(app);
        store.openDatabase();
        // The upstream send is stored as a single network task row.
        assertEquals(1, store.getTasksByType(DbTaskType.DB_TASK_TYPE_NETWORK.getValue()).size());
        // Its 20 s window has passed.
        TaskDatabaseHelper.getInstance(app).getWritableDatabase().execSQL("UPDATE _task_table SET next_try_time = 0");
        // Reloading reads the changed row, so the in-memory entry becomes due now.
        TaskScheduler.getInstance(app).loadQueues();
        // The half-second pauses before each dispatch let the scheduler's throttle pass; the
        // throttling test shows a second due task held back until then.
        Thread.sleep(500);
        // The CHECK_TASKS broadcast makes the scheduler dispatch due tasks, which show up as a
        // started runner service once the looper idles.
        app.sendBroadcast(new Intent("co.ronash.pushe.CHECK_TASKS").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        runRunner(nextRunnerIntent());

        // Exactly one message goes upstream, under the report's id and carrying the original id.
        assertEquals(1, GoogleCloudMessaging.getOutbox().size());
        assertEquals(report.getMessageId(), GoogleCloudMessaging.getOutbox().get(0).getString("google.message_id"));
        assertEquals("orig", GoogleCloudMessaging.getOutbox().get(0).getString("original_message_id"));
        // After the send, the stored message, the pending row and the in-memory entry are all
        // gone.
        assertThrows(MessageNotFoundException.class, () -> MessageStore.getInstance().retrieve(app, report.getMessageId()));
        assertTrue(store.getTasksByType(DbTaskType.DB_TASK_TYPE_PENDING.getValue()).isEmpty());
        assertEquals(0, TaskScheduler.getInstance(app).pendingCount());
    }

    @Test
    public void taskReturningOneRunsAgainWithGrowingDelayUntilMaxRetries() throws Exception {
        // run returns 1, and the scheduler runs the task again until getMaxRetries, 2, is used up,
        // which makes three runs in all.
        FailingTask task = new FailingTask();
        String tag = "ASYNC_TASK:" + task.getId();
        TaskManager.getInstance().schedule(app, task);
        TaskScheduler scheduler = TaskScheduler.getInstance(app);
        // These are the expected waits before the second and third runs, 4000 ms and then 6000 ms,
        // each checked against a window 1000 ms wide.
        long[] delays = {4000, 6000};
        for (int run = 1; run <= 3; run++) {
            Intent intent = nextRunnerIntent();
            assertEquals(tag, intent.getStringExtra("task_tag"));
            // The record is read before the run, because afterwards findTask no longer returns it
            // while this same object still holds the next run time.
            JobRecord record = scheduler.findTask(tag);
            runRunner(intent);
            assertEquals(run, task.runs.get());
            assertNull(scheduler.findTask(tag));
            if (run == 3) {
                break;
            }
            assertEquals(1, scheduler.pendingCount());
            long delay = record.getNextRunTime() - System.currentTimeMillis();
            // For example, on the first pass the next run must be more than 3000 ms away and at
            // most 4000 ms away.
            assertTrue(delay > delays[run - 1] - 1000 && delay <= delays[run - 1]);
            // A run time of 0 makes the retry due at once instead of after the delay.
            record.setNextRunTime(0);
            Thread.sleep(500);
            scheduler.processQueues();
        }
        // After the third run the retries are used up, so nothing stays queued and no further
        // runner starts.
        assertEquals(0, scheduler.pendingCount());
        Thread.sleep(500);
        scheduler.processQueues();
        assertNull(nextRunnerIntent());
        assertEquals(3, task.runs.get());
    }

    @Test
    public void networkTaskWaitsUntilNetworkIsUp() throws Exception {
        // The permission lets the network state be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        TaskScheduler scheduler = TaskScheduler.getInstance(app);
        // Both tasks are due at once, with windows of 0 to 10 s.
        TaskScheduler.addTask(scheduler, scheduler.toTaskEntry(oneoff("net", 0, Task.NETWORK_STATE_CONNECTED)), true);
        TaskScheduler.addTask(scheduler, scheduler.toTaskEntry(oneoff("any", 0, Task.NETWORK_STATE_ANY)), true);
        scheduler.processQueues();
        // Only the task that accepts any network runs, while the connected-only task stays
        // pending.
        assertEquals("any", nextRunnerIntent().getStringExtra("task_tag"));
        assertNull(nextRunnerIntent());
        assertEquals(1, scheduler.pendingCount());

        // A connected Wi-Fi network lets the held task run on the next pass.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Thread.sleep(500);
        scheduler.processQueues();
        assertEquals("net", nextRunnerIntent().getStringExtra("task_tag"));
    }

    @Test
    public void queueRunsDueTasksKeepsOthersAcrossReloadAndThrottles() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1)); // a device up for an hour
        TaskScheduler scheduler = TaskScheduler.getInstance(app);
        // Two tasks are due now and one has a window starting 60 s later.
        scheduler.addGcmTask(oneoff("due", 0, Task.NETWORK_STATE_ANY));
        scheduler.addGcmTask(oneoff("later", 60, Task.NETWORK_STATE_ANY));
        scheduler.addGcmTask(oneoff("throttled", 0, Task.NETWORK_STATE_ANY));
        // Only the first due task starts; the second due task is held back by the throttle.
        assertEquals("due", nextRunnerIntent().getStringExtra("task_tag"));
        assertNull(nextRunnerIntent());
        // both waiting tasks are stored at once, the throttled one too
        TaskStore store = new TaskStore(app);
        store.openDatabase();
        assertEquals(2, store.getTasksByType(DbTaskType.DB_TASK_TYPE_NONE_NETWORK.getValue()).size());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // A repeating alarm every 900000 ms, that is 15 minutes, first fires 15 minutes from now
        // on the elapsed-realtime clock.
        assertEquals(15 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(SystemClock.elapsedRealtime() + 15 * 60 * 1000L, alarm.getTriggerAtMs());

        Thread.sleep(500);
        // After half a second the throttled task is released.
        scheduler.processQueues();
        assertEquals("throttled", nextRunnerIntent().getStringExtra("task_tag"));
        assertNull(nextRunnerIntent());

        // Clearing the scheduler forces a new instance that rebuilds its queues from the stored
        // rows.
        reset(TaskScheduler.class);
        TaskScheduler reloaded = TaskScheduler.getInstance(app);
        // One task is pending after the reload, yet findTask still returns records for the due and
        // throttled tasks that were already dispatched.
        assertEquals(1, reloaded.pendingCount());
        assertEquals("due", reloaded.findTask("due").getTag());
        assertEquals("throttled", reloaded.findTask("throttled").getTag());
        // later is not due yet, so processing starts no runner.
        reloaded.processQueues();
        assertNull(nextRunnerIntent());
    }

    /**
     * Counts its runs and always returns 1; doWork does nothing.
     */
    private static class FailingTask extends BackgroundTask {
        final AtomicInteger runs = new AtomicInteger();

        @Override
        public int run(Context context, Payload payload) {
            runs.incrementAndGet();
            return 1;
        }

        @Override
        public void doWork(Context context) {
        }

        @Override
        public int getMaxRetries() {
            return 2;
        }
    }

    /**
     * OneoffTask windows are in seconds, so the task may run from windowStart to windowStart + 10.
     */
    private static Task oneoff(String tag, long windowStart, int network) {
        return new OneoffTask.Builder().setExecutionWindow(windowStart, windowStart + 10)
                .setTag(tag).setRequiredNetwork(network).build();
    }

    /**
     * Skips started services that are not the runner and returns the next runner intent, or null
     * when none is left; the skipped intents are consumed.
     */
    private Intent nextRunnerIntent() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && (intent.getComponent() == null
                || !FallbackGcmTaskRunner.class.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    private static void runRunner(Intent intent) {
        Robolectric.buildService(FallbackGcmTaskRunner.class, intent).create().startCommand(0, 1);
    }
}
