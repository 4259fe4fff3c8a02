package com.solbelor.empirewaronline;

import android.app.Activity;
import android.util.Log;

/**
 * Wrapper of the Countly analytics SDK, which is not in this build: events go to the log.
 */
public class CountlyUtil {
    public static void init(Activity activity) {}

    public static void recordEvent(String key, int count) {
        Log.i(Constants.global_log_tag, "event " + key + " x" + count);
    }
}
