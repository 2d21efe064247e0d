/*
 * A loader whose background work passes itself to a() on each client in the set, counts the true
 * results, then blocks until that many permits arrive through t() or five seconds pass.
 * onStartLoading drains leftover permits before forcing a load, so releases from an earlier round
 * cannot end a new wait early.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zzu;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class zzb extends AsyncTaskLoader<Void> implements zzu {
    private Set<GoogleApiClient> clients;
    /**
     * Starts with zero permits; each t() call adds one.
     */
    private Semaphore semaphore = new Semaphore(0);

    public zzb(Context context, Set<GoogleApiClient> clients) {
        super(context);
        this.clients = clients;
    }

    @Override
    public Void loadInBackground() {
        return waitForSignIns();
    }

    public Void waitForSignIns() {
        int i = 0;
        for (GoogleApiClient client : this.clients) {
            if (client.a(this)) {
                i++;
            }
        }
        // Waits up to five seconds for every client that started work to signal back.
        try {
            // The boolean result is ignored, so a timeout returns null like success; with zero
            // counted it returns at once.
            this.semaphore.tryAcquire(i, 5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected void onStartLoading() {
        this.semaphore.drainPermits();
        forceLoad();
    }

    @Override
    public void t() {
        this.semaphore.release();
    }
}
