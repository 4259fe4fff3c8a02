package com.solbelor.empirewaronline;

import android.os.Handler;

public class Constants {
    public static final String global_log_tag = "EmpireWar";

    /**
     * Set by EmpireWar.initHandler on the UI thread.
     */
    public static Handler handler = null;
}
