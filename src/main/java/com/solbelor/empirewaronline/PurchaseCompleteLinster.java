/*
 * Callback for the outcome of a purchase: success with a type and data, or failure with no
 * details.
 */
package com.solbelor.empirewaronline;

public interface PurchaseCompleteLinster {
    void paySuccess(int type, String data);

    void payFail();
}
