/*
 * Holds one job's settings and timing, and moves the job in and out of the shared TaskScheduler
 * instance. The persist, flush and reschedule methods each remove the record from the scheduler
 * before they may re-add it. Only reschedule raises the retry count and starts the alarm. Run
 * times come from computeNextRunTime, which uses the initial delay on the first attempt and a
 * retry-based backoff after that.
 */
package co.ronash.pushe.task;

import java.util.Date;

public class JobRecord {
    private boolean networkRequired;
    private boolean periodic;
    private long nextRunTime;
    private long initialDelay;
    private int priority;
    private String tag;
    private int retryCount;
    private long rowId;

    public void persist() {
        // Removing first keeps the old entry from staying beside the new one. The record is
        // re-added with a fresh run time only while periodic.
        TaskScheduler.removeTask(TaskScheduler.getInstance(), this);
        if (this.periodic) {
            computeNextRunTime();
            TaskScheduler.addTask(TaskScheduler.getInstance(), this, true);
        }
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setNextRunTime(long nextRunTime) {
        this.nextRunTime = nextRunTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNetworkRequired(boolean networkRequired) {
        this.networkRequired = networkRequired;
    }

    /**
     * Follows the same steps as persist. A non-periodic record is only removed, while a periodic
     * one gets a fresh run time and is added back.
     */
    public void flush() {
        TaskScheduler.removeTask(TaskScheduler.getInstance(), this);
        if (this.periodic) {
            computeNextRunTime();
            TaskScheduler.addTask(TaskScheduler.getInstance(), this, true);
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
    }

    // The argument is ignored; the flag is always cleared.
    public void setPeriodic(boolean periodic) {
        this.periodic = false;
    }

    /**
     * The count goes up before the run time is computed, so the delay uses the new count. For
     * example, the first call takes retryCount from 0 to 1, which gives now plus 2000 + 2000 =
     * 4000 ms.
     */
    public void reschedule() {
        TaskScheduler.removeTask(TaskScheduler.getInstance(), this);
        incrementRetryCount();
        computeNextRunTime();
        TaskScheduler.addTask(TaskScheduler.getInstance(), this, true);
        TaskScheduler.startAlarm(TaskScheduler.getInstance());
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isNetworkRequired() {
        return this.networkRequired;
    }

    public long getNextRunTime() {
        return this.nextRunTime;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public long getInitialDelay() {
        return this.initialDelay;
    }

    public boolean isPeriodic() {
        return this.periodic;
    }

    /**
     * For retryCount 3 the result is now + 2000 + 8000 ms. Because the count stops at 10, the
     * longest delay is 2000 + 1024000 ms.
     */
    public void computeNextRunTime() {
        // Zero retries means the first attempt, so an initialDelay of 5000 runs the job five
        // seconds from now.
        if (this.retryCount == 0) {
            this.nextRunTime = new Date().getTime() + this.initialDelay;
        } else {
            // Exponential backoff: 2 seconds plus 2^retryCount seconds
            this.nextRunTime = new Date().getTime() + 2000 + (((int) Math.pow(2.0, this.retryCount)) * 1000);
        }
    }

    public void incrementRetryCount() {
        // The cap keeps the backoff in computeNextRunTime from growing past 2^10 seconds.
        if (this.retryCount < 10) {
            this.retryCount++;
        }
    }

    public long getRowId() {
        return this.rowId;
    }

    public int getPriority() {
        return this.priority;
    }

    public JobRecord() {

    }
}
