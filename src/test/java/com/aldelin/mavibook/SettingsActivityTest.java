/*
 * Taps settings rows through the preference list and checks their effect on the page's web view
 * and on the stored purchase. The first tap starts the app and then SettingsActivity, so the
 * fragment's static web view exists. The purchase tests add the upgrade sku to the billing set
 * between two taps, to see both the unpaid answer and the paid one.
 */
package com.aldelin.mavibook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.PlayStoreBilling;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsActivityTest extends AppTestBase {
    SettingsActivity settingsActivity;

    void tap(String key) {
        if (settingsActivity == null) {
            startApp();
            settingsActivity = Robolectric.setupActivity(SettingsActivity.class);
        }
        // Uses the preference's order as its row index when clicking through the list view.
        int position = settingsActivity.findPreference(key).getOrder();
        settingsActivity.getListView().performItemClick(null, position, 0);
    }

    @Test
    public void pagePreferencesReachTheWebView() {
        tap("pref_key_block_images");
        assertTrue(FacebookFragment.webView.getSettings().getBlockNetworkImage());
        tap("pref_key_clear_cache");
        assertTrue(shadowOf(FacebookFragment.webView).wasClearCacheCalled());
        // The flag is checked only after selectItem has built a new fragment.
        tap("pref_key_hide_loading");
        activity.selectItem(1);
        idle();
        assertTrue(FacebookFragment.hideLoading);
    }

    @Test
    public void buyingStoresTheUpgradeOnlyWhenPaid() {
        tap("pref_key_remove_ads");
        // The unpaid purchase fails, so nothing is stored under iap.
        assertFalse(settings().getBoolean("iap", false));
        PlayStoreBilling.boughtSkus.add("upgrade");
        tap("pref_key_remove_ads");
        assertTrue(settings().getBoolean("iap", false));
    }

    @Test
    public void restoringFindsTheUpgradeOnlyWhenPaid() {
        tap("pref_key_restore_purchase");
        assertEquals("There is no purchase to restore", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.iapPurchased);
        PlayStoreBilling.boughtSkus.add("upgrade");
        tap("pref_key_restore_purchase");
        assertEquals("The purchase successfully restore", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.iapPurchased);
    }
}
