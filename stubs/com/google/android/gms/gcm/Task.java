// Stand-in for Play services' GcmNetworkManager task description (not served by any registry): a plain
// value holder; the library runs these tasks through its own fallback scheduler.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String tag;
    private final int requiredNetwork;
    private final boolean persisted;
    private final boolean updateCurrent;
    private final Bundle extras;

    protected Task(Builder builder) {
        tag = builder.tag;
        requiredNetwork = builder.requiredNetwork;
        persisted = builder.persisted;
        updateCurrent = builder.updateCurrent;
        extras = builder.extras;
    }

    public String getTag() {
        return tag;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public Bundle getExtras() {
        return extras;
    }

    public abstract static class Builder {
        protected String tag;
        protected int requiredNetwork = NETWORK_STATE_CONNECTED;
        protected boolean persisted;
        protected boolean updateCurrent;
        protected Bundle extras;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public abstract Task build();
    }
}
