package com.solbelor.empirewaronline;

import android.app.Activity;

/**
 * Wrapper of the AppsFlyer attribution SDK, which is not in this build.
 */
public class AppsFlyerUtil {
    public static void init(Activity activity) {}
}
