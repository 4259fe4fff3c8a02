/*
 * Keeps one lazily created instance that holds the activity last passed to init; a later init
 * replaces the earlier activity.
 */
package com.solbelor.empirewaronline;

import android.app.Activity;

/**
 * Singleton that keeps the game activity for device queries.
 */
public class DeviceManager {
    private static DeviceManager _instance = null;
    private Activity _activity;

    public static DeviceManager getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (_instance == null) {
            _instance = new DeviceManager();
        }
        return _instance;
    }

    public void init(Activity activity) {
        _activity = activity;
    }
}
