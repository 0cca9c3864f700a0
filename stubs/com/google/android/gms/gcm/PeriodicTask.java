// Stand-in for Play services' periodic task (not served by any registry): runs every period seconds.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long period;

    protected PeriodicTask(Task.Builder builder, long periodSeconds) {
        super(builder);
        period = periodSeconds;
    }

    public long getPeriod() {
        return period;
    }
}
