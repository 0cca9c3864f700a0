// Stand-in for Play services' one-off task (not served by any registry): runs once inside a window of
// seconds after it is scheduled.
package com.google.android.gms.gcm;

public class OneoffTask extends Task {
    private final long windowStart;

    private OneoffTask(Builder builder) {
        super(builder);
        windowStart = builder.windowStart;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public static class Builder extends Task.Builder {
        private long windowStart;

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            windowStart = windowStartSeconds;
            return this;
        }

        @Override
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
