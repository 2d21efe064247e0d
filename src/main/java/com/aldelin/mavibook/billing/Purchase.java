/*
 * Immutable record of one bought item, known only by its sku.
 */
package com.aldelin.mavibook.billing;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
