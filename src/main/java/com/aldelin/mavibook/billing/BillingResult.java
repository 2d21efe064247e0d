/*
 * Pairs a billing response code with a message; any code other than RESULT_OK, which is zero,
 * counts as a failure, and toString shows both.
 */
package com.aldelin.mavibook.billing;

public class BillingResult {
    public static final int RESULT_OK = 0;
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != RESULT_OK;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
