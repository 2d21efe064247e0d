/*
 * Handles an inventory query used to restore purchases. On success it checks for the "upgrade"
 * item, marks it as bought through setIapPurchased when it is present, and tells the user by toast
 * either way. A failed query shows no message.
 */
package com.aldelin.mavibook;

import android.widget.Toast;

import com.aldelin.mavibook.billing.BillingResult;
import com.aldelin.mavibook.billing.Inventory;
import com.aldelin.mavibook.billing.InventoryFinishedListener;

class RestoreListener implements InventoryFinishedListener {
    final SettingsActivity activity;

    RestoreListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override // com.aldelin.mavibook.billing.InventoryFinishedListener
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        Toast toast;
        if (!result.isFailure()) {
            boolean has = inventory.hasPurchase("upgrade");
            if (has) {
                this.activity.setIapPurchased();
                toast = Toast.makeText(this.activity.activity, "The purchase successfully restore", Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(this.activity.activity, "There is no purchase to restore", Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }
}
