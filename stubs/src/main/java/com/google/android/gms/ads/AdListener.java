/* Stand-in for the ad network's listener; a() is its shrunk name for "ad loaded". */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
