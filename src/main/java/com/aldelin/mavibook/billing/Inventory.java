/*
 * Holds purchases by sku; a second purchase with the same sku replaces the first, and lookup only
 * checks presence.
 */
package com.aldelin.mavibook.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
