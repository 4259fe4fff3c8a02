/*
 * Service that writes one log line for each start command and does nothing else; it offers no
 * binding.
 */
package com.solbelor.empirewaronline.logging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solbelor.empirewaronline.Constants;

/**
 * Logging service started by EmpireWar.startLoggingService(); it keeps running once started.
 */
public class LogService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(Constants.global_log_tag, "LogService running.");
        // START_STICKY asks the system to recreate the service after killing it, so it keeps
        // running once started.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is only ever started.
        return null;
    }
}
