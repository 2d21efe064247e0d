/*
 * Callback that receives a billing result and the purchase, which is null when billing fails.
 */
package com.aldelin.mavibook.billing;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
