// Stand-in for the Instant Run runtime of the Android build tools (not served by any registry).
package com.android.tools.fd.runtime;

public class InstantReloadException extends Exception {
    public InstantReloadException(String message) {
        super(message);
    }
}
