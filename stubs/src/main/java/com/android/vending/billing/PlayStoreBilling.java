/*
 * Stand-in for the Play Store's in-app billing service, which does not exist here. It answers
 * unpaid: a purchase fails and the inventory holds nothing, unless a test adds the sku to
 * boughtSkus itself.
 */
package com.android.vending.billing;

import com.aldelin.mavibook.billing.BillingResult;
import com.aldelin.mavibook.billing.Inventory;
import com.aldelin.mavibook.billing.InventoryFinishedListener;
import com.aldelin.mavibook.billing.OnPurchaseFinishedListener;
import com.aldelin.mavibook.billing.Purchase;

import java.util.HashSet;
import java.util.Set;

public class PlayStoreBilling {
    public static final Set<String> boughtSkus = new HashSet<>();

    public void launchPurchaseFlow(String sku, OnPurchaseFinishedListener listener) {
        if (boughtSkus.contains(sku)) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.RESULT_OK, "OK"), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new BillingResult(3, "Billing unavailable"), null);
        }
    }

    public void queryInventory(InventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : boughtSkus) {
            inventory.addPurchase(new Purchase(sku));
        }
        listener.onQueryInventoryFinished(new BillingResult(BillingResult.RESULT_OK, "OK"), inventory);
    }
}
