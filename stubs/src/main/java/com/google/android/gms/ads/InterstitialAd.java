/*
 * Stand-in for the ad network's interstitial. There is no ad network here: every load reports
 * onAdFailedToLoad, so nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public void show() {
    }
}
