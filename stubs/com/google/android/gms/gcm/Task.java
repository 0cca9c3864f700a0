// Stand-in for Play services' GcmNetworkManager task description (not served by any registry): a plain
// value holder; the library runs these tasks through its own fallback scheduler.
package com.google.android.gms.gcm;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_ANY = 2;

    private final String tag;
    private final int requiredNetwork;

    protected Task(Builder builder) {
        tag = builder.tag;
        requiredNetwork = builder.requiredNetwork;
    }

    public String getTag() {
        return tag;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    // Persistence and replacement are the fallback scheduler's own: its queue is in a database, and
    // a task with the same tag replaces a waiting one.
    public abstract static class Builder {
        protected String tag;
        protected int requiredNetwork = NETWORK_STATE_CONNECTED;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            return this;
        }

        public abstract Task build();
    }
}
