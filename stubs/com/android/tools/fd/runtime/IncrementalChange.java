// Stand-in for the Instant Run runtime of the Android build tools (not served by any registry).
// Nothing installs a change here, so every `$change` field stays null and the classes run their own bodies.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    Object access$dispatch(String methodSignature, Object... args);

    Object _access$dispatch(String methodSignature, Object... args);
}
