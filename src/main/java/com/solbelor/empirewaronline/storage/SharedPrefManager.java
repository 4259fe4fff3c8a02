/*
 * Lazily created singleton that owns the app's private preferences file. init must be given a
 * context before getPreferences is used, since the field stays null until then. getPreferences is
 * package-private, so only the storage package reaches the preferences directly.
 */
package com.solbelor.empirewaronline.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton that holds the app's shared preferences for SharedPrefUtil; init must run first.
 */
public class SharedPrefManager {
    /**
     * The file name is checked by GcmManagerTest when it reads the stored values.
     */
    private static final String PREFERENCES_NAME = "secure.preferences";

    private static SharedPrefManager _instance = null;
    private SharedPreferences _preferences;

    public static SharedPrefManager getInstance() {
        if (_instance == null) {
            _instance = new SharedPrefManager();
        }
        return _instance;
    }

    public void init(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; a repeated init simply replaces
        // the reference.
        _preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    SharedPreferences getPreferences() {
        return _preferences;
    }
}
