package com.solbelor.empirewaronline;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Wrapper of the publisher's SDK, which is not in this build: the lifecycle calls have no SDK to
 * reach. With no SDK exit screen, exit() and the back key show the game's own quit dialog.
 */
public class LBSDKManager {
    public static Activity activity = null;

    public static void onCreate() {}

    public static void init(Activity activity) {
        LBSDKManager.activity = activity;
    }

    public static void onStart() {}

    public static void onResume() {}

    public static void onPause() {}

    public static void onStop() {}

    public static void onRestart() {}

    public static void onDestroy() {}

    public static void onNewIntent(Intent intent) {}

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {}

    public static void onConfigurationChanged(Configuration newConfig) {}

    public static void onBackPressed() {
        exit();
    }

    public static void exit() {
        ((EmpireWar) activity).trueShowQuitConfirmDialog();
    }
}
