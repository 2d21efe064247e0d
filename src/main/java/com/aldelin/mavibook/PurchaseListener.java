/*
 * Handles the end of an in-app purchase flow. Failures are only logged. A successful purchase of
 * the "upgrade" SKU is recorded by setting the "iap" flag in the settings activity's preferences,
 * and any other SKU is ignored. commit writes the flag before the log line runs.
 */
package com.aldelin.mavibook;

import android.util.Log;

import com.aldelin.mavibook.billing.BillingResult;
import com.aldelin.mavibook.billing.OnPurchaseFinishedListener;
import com.aldelin.mavibook.billing.Purchase;

class PurchaseListener implements OnPurchaseFinishedListener {
    final SettingsActivity activity;

    PurchaseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.aldelin.mavibook.billing.OnPurchaseFinishedListener
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            Log.d("IAP", "Error purchasing: " + result);
        } else if (purchase.getSku().equals("upgrade")) {
            this.activity.settings.edit().putBoolean("iap", true).commit();
            Log.i("IAP", "USER bought the item");
        }
    }
}
