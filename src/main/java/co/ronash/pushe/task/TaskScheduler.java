/*
 * Runs GCM Task objects through a fallback scheduler with three JobStore queues (network,
 * no-network and pending), backed by TaskStore rows typed through each entry's priority.
 * addGcmTask turns a Task into a JobRecord, queues it by its network need and calls processQueues.
 * processQueues moves due entries into the pending queue and starts FallbackGcmTaskRunner with
 * each tag. A repeating 15-minute CHECK_TASKS alarm stays set while waiting entries exist. Pending
 * entries remain until removeTask deletes them.
 */
package co.ronash.pushe.task;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.format.DateUtils;

import co.ronash.pushe.notification3.PermissionUtils;
import co.ronash.pushe.receiver.FallbackGcmNetworkManagerReceiver;
import co.ronash.pushe.service.FallbackGcmTaskRunner;
import co.ronash.pushe.storage.DbTaskType;
import co.ronash.pushe.storage.TaskStore;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class TaskScheduler {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TaskScheduler instance = null;
    /**
     * This starts at 0, so the first processQueues call always passes the 500 ms throttle.
     */
    private long lastRunTime;
    private JobStore networkTasks;
    private JobStore noNetworkTasks;
    private JobStore pendingTasks;
    private AlarmManager alarmManager;
    private TaskStore database;
    private PendingIntent alarmIntent;
    private Context appContext;

    /**
     * Only the first context passed here is kept, and later contexts are ignored.
     */
    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * This returns null until the one-argument getInstance has run.
     */
    public static TaskScheduler getInstance() {
        return instance;
    }

    public static void startAlarm(TaskScheduler scheduler) {
        scheduler.scheduleAlarm();
    }

    public static void removeTask(TaskScheduler scheduler, JobRecord taskEntry) {
        scheduler.removeFromDatabase(taskEntry);
    }

    private TaskScheduler(Context context) {
        this.appContext = context;
        this.loadQueues();
    }

    public static void addTask(TaskScheduler scheduler, JobRecord taskEntry, boolean persist) {
        scheduler.enqueueTask(taskEntry, persist);
    }

    public static TaskStore getDatabase(TaskScheduler scheduler) {
        return scheduler.database;
    }

    /**
     * The priority field holds the DB task type, and the pending store is persisted at once for
     * each entry.
     */
    private synchronized void storePendingTask(JobRecord taskEntry) {
            taskEntry.setPriority(DbTaskType.DB_TASK_TYPE_PENDING.getValue());
            this.pendingTasks.add(taskEntry);
            this.pendingTasks.persistAll();
    }

    /**
     * Tasks built by toTaskEntry require a network only when the required network is
     * NETWORK_STATE_CONNECTED. Any other value goes to the no-network queue and runs without a
     * connectivity check.
     */
    private synchronized void enqueueTask(JobRecord taskEntry, boolean persist) {
            if (taskEntry.isNetworkRequired()) {
                taskEntry.setPriority(DbTaskType.DB_TASK_TYPE_NETWORK.getValue());
                this.networkTasks.add(taskEntry);
                // With persist false, the entry is held only in memory until a later persistAll on
                // that store.
                if (persist) {
                    this.networkTasks.persistAll();
                }
            } else {
                taskEntry.setPriority(DbTaskType.DB_TASK_TYPE_NONE_NETWORK.getValue());
                this.noNetworkTasks.add(taskEntry);
                if (persist) {
                    this.noNetworkTasks.persistAll();
                }
            }
    }

    /**
     * Due entries are collected first and moved in a second pass, so the store is not changed
     * while it is being iterated. For example, with entries due at now-1000 and now+5000, only the
     * first one moves.
     */
    private synchronized void dispatchDueTasks(JobStore jobStore) {
            long currentTime = (new Date()).getTime();
            ArrayList dueTasks = new ArrayList();
            Iterator iterator = jobStore.iterator();

            while(iterator.hasNext()) {
                JobRecord task = (JobRecord)iterator.next();
                if (task.getNextRunTime() <= currentTime) {
                    dueTasks.add(task);
                }
            }
            // Move due tasks to the pending queue and hand them to the runner
            Iterator dueIterator = dueTasks.iterator();

            while(dueIterator.hasNext()) {
                JobRecord dueTask = (JobRecord)dueIterator.next();
                // The source queue is not persisted here, because processQueues persists it after
                // dispatch. The pending store is persisted on each call to storePendingTask.
                removeFromQueue(dueTask, false);
                storePendingTask(dueTask);
                Intent intent = new Intent(this.appContext, FallbackGcmTaskRunner.class);
                intent.setAction("co.ronash.pushe.ACTION_TASK_READY");
                intent.putExtra("task_tag", dueTask.getTag());
                this.appContext.startService(intent);
            }
    }

    private synchronized void removeFromDatabase(JobRecord taskEntry) {
            this.pendingTasks.remove(taskEntry);
            this.pendingTasks.persistAll();
    }

    /**
     * The queue is picked with the same isNetworkRequired rule as enqueueTask, so the flag must
     * not change between adding and removing an entry.
     */
    private synchronized void removeFromQueue(JobRecord taskEntry, boolean persist) {
            if (taskEntry.isNetworkRequired()) {
                this.networkTasks.remove(taskEntry);
                if (persist) {
                    this.networkTasks.persistAll();
                }
            } else {
                this.noNetworkTasks.remove(taskEntry);
                if (persist) {
                    this.noNetworkTasks.persistAll();
                }
            }
    }

    private boolean isNetworkAvailable() {
        // Without ACCESS_NETWORK_STATE the network counts as available, so network tasks are
        // dispatched without a check. A connecting network also counts as available.
        if (PermissionUtils.hasPermission(appContext, Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } else {
            return true;
        }
    }

    private void scheduleAlarm() {
        // Don't setup alarm if it's already setup
        if (alarmIntent != null) {
            return;
        }

        if (alarmManager == null) {
            alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        }

        // FLAG_UPDATE_CURRENT: Use data from new intent
        Intent intent = new Intent(appContext, FallbackGcmNetworkManagerReceiver.class);
        intent.setAction("co.ronash.pushe.CHECK_TASKS");
        // With the same request code, action and FLAG_UPDATE_CURRENT, a new instance gets a
        // matching PendingIntent, so setting the alarm again replaces the old one rather than
        // adding a second.
        alarmIntent = PendingIntent.getBroadcast(appContext,
                51729, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // ELAPSED_REALTIME does not wake the device. The first broadcast comes about 15 minutes
        // from now, then about every 15 minutes.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 15 * DateUtils.MINUTE_IN_MILLIS,
                15 * DateUtils.MINUTE_IN_MILLIS, alarmIntent);
    }

    private void cancelAlarm() {
        // Don't cancel the alarm if it's already canceled
        if (alarmIntent == null) {
            return;
        }

        if (alarmManager == null) {
            alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        }

        alarmManager.cancel(alarmIntent);
        alarmIntent = null;
    }

    /**
     * Seconds are turned into milliseconds, so a windowStart of 30 gives 30000. A periodic task
     * uses its period as the first delay. Other Task subclasses leave the delay and the periodic
     * flag unset. computeNextRunTime runs only after both are set.
     */
    public JobRecord toTaskEntry(Task task) {
        JobRecord taskEntry = new JobRecord();
        taskEntry.setTag(task.getTag());
        taskEntry.setNetworkRequired(task.getRequiredNetwork() == Task.NETWORK_STATE_CONNECTED);
        if (task instanceof OneoffTask) {
            taskEntry.setInitialDelay(((OneoffTask)task).getWindowStart() * 1000L);
            taskEntry.setPeriodic(false);
        } else if (task instanceof PeriodicTask) {
            taskEntry.setInitialDelay(((PeriodicTask)task).getPeriod() * 1000L);
            taskEntry.setPeriodic(true);
        }
        taskEntry.computeNextRunTime();
        return taskEntry;
    }

    /**
     * Only the pending queue is searched, so entries that are not yet due are not found.
     */
    public synchronized JobRecord findTask(String tag) {
        return pendingTasks.find(tag);
    }

    /**
     * The TaskStore is reused once created. Calling this again rebuilds all three queues from the
     * DB and drops entries that were never persisted.
     */
    public void loadQueues() {
        if(database == null)
            database = new TaskStore(appContext);
        database.openDatabase();
        networkTasks = new JobStore(this, database.getTasksByType(DbTaskType.DB_TASK_TYPE_NETWORK.getValue()));
        noNetworkTasks = new JobStore(this, database.getTasksByType(DbTaskType.DB_TASK_TYPE_NONE_NETWORK.getValue()));
        pendingTasks = new JobStore(this, database.getTasksByType(DbTaskType.DB_TASK_TYPE_PENDING.getValue()));
    }

    public synchronized void processQueues() {
        long now = (new Date()).getTime();
        // For example, with lastRunTime 10000 a call at 10300 returns at once, while a call at
        // 10500 runs.
        if (now - lastRunTime < 500L) {
            return;
        }
        lastRunTime = now;

        dispatchDueTasks(noNetworkTasks);
        // Persisting here saves the removals that dispatchDueTasks made in memory.
        noNetworkTasks.persistAll();

        // Network tasks are dispatched only while a network is available
        if (isNetworkAvailable()) {
            dispatchDueTasks(networkTasks);
            networkTasks.persistAll();
        }

        // Disable AlarmManager if there's no pending task
        if (pendingCount() > 0) {
            scheduleAlarm();
        } else {
            cancelAlarm();
        }
    }

    /**
     * The new task is persisted at once, so it outlives the process even when processQueues is
     * throttled or its network is down.
     */
    public synchronized void addGcmTask(Task task ) {
        // Add the task to queue
        enqueueTask(this.toTaskEntry(task), true);

        // Dispatch tasks immediately
        processQueues();

        // Keep the alarm running while tasks remain queued
        if (pendingCount() > 0) {
            // processQueues may return early under its 500 ms throttle without touching the alarm,
            // so this second check still sets it.
            scheduleAlarm();
        }
    }

    /**
     * Counts only the network and no-network queues, so entries already moved to the pending queue
     * are left out.
     */
    public int pendingCount() {
        return networkTasks.size() + noNetworkTasks.size();
    }
}
