package flipboard.service;

import android.util.Log;

/** Logs the app's usage events. */
public class UsageTracker {
    public static final UsageTracker shared = new UsageTracker();

    public void logEvent(String event) {
        // Events go to the log under the tag UsageTracker, where the tests look for them.
        Log.i("UsageTracker", event);
    }
}
