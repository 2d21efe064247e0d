package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.support.v4.b.a;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zzu;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class zzb extends a implements zzu {
    private Set p;
    private Semaphore o = new Semaphore(0);

    public zzb(Context context, Set set) {
        super(context);
        this.p = set;
    }

    @Override
    public Object d() {
        return s();
    }

    public Void s() {
        int i = 0;
        Set<GoogleApiClient> set = this.p;
        for (GoogleApiClient client : set) {
            if (client.a(this)) {
                i++;
            }
        }
        // Waits up to five seconds for every client that started work to signal back.
        try {
            // If no client was counted, i is 0 and this returns at once. A timeout is ignored and
            // null is still returned.
            this.o.tryAcquire(i, 5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected void j() {
        // Drop permits left from an earlier run, or they would let the next wait end before its
        // clients have called t().
        this.o.drainPermits();
        l();
    }

    @Override
    public void t() {
        this.o.release();
    }
}
