/*
 * Reacts to interstitial load results. A loaded ad is shown unless the upgrade was bought. A
 * failed load falls back to the house ad through loadAdData. Both paths act only while the network
 * is available, and both set longAdDelay on the activity.
 */
package com.aldelin.mavibook;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            if (!MainActivity.iapPurchased) {
                this.activity.interstitialAd.show();
            }
            this.activity.longAdDelay = true;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int errorCode) {
        if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            this.activity.longAdDelay = true;
            if (!MainActivity.iapPurchased) {
                // Cleared first because AdLoadTask.showAd finishes the activity when no house ad
                // loads and this flag is set.
                MainActivity.exitRequested = false;
                this.activity.loadAdData();
            }
        }
    }
}
