/*
 * Starts loading an interstitial ad with the activity's shared request, but only while the network
 * is available and the in-app upgrade has not been bought.
 */
package com.aldelin.mavibook;

class AdShowRunnable implements Runnable {
    final MainActivity activity;

    AdShowRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext()) && !MainActivity.iapPurchased) {
            this.activity.interstitialAd.loadAd(MainActivity.adRequest);
        }
    }
}
