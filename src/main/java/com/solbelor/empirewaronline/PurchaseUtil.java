package com.solbelor.empirewaronline;

import android.util.Log;

/**
 * Wrapper of the billing service, which is not in this build. Billing answers unpaid, so no
 * purchase ever waits for verification.
 */
public class PurchaseUtil {
    /**
     * Run on the UI thread for Constants.handler's message 2.
     */
    public static void doNextVerify() {
        Log.i(Constants.global_log_tag, "No purchase to verify.");
    }
}
