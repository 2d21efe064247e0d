/*
 * Callback that receives a billing result and the inventory a query found.
 */
package com.aldelin.mavibook.billing;

public interface InventoryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
