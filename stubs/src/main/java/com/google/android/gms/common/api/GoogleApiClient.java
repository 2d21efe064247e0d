/*
 * Stand-in for the sign-in service's API client, handed in by the sign-in API. a(callback) is its
 * shrunk name: true when the client started a sign-in that will call callback.t() when done.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.zzu;

public abstract class GoogleApiClient {
    public abstract boolean a(zzu callback);
}
