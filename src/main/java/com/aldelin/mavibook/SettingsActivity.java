/*
 * Shows the preference screen and routes taps to the page and to billing. Changing the
 * block-images switch passes the new value straight to FacebookFragment, and clear-cache calls it
 * directly. The two purchase rows go to PlayStoreBilling, with listeners that receive this
 * activity. setIapPurchased records the upgrade in two places: the settings file that MainActivity
 * reads on its next start, and the static flag for the running app.
 */
package com.aldelin.mavibook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.android.vending.billing.PlayStoreBilling;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    SharedPreferences settings;
    Context activity;
    PlayStoreBilling billing = new PlayStoreBilling();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        activity = this;
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        // This is the only preference with a change listener, so onPreferenceChange can treat
        // every value as a Boolean.
        findPreference("pref_key_block_images").setOnPreferenceChangeListener(this);
        findPreference("pref_key_clear_cache").setOnPreferenceClickListener(this);
        findPreference("pref_key_remove_ads").setOnPreferenceClickListener(this);
        findPreference("pref_key_restore_purchase").setOnPreferenceClickListener(this);
    }

    void setIapPurchased() {
        // commit writes synchronously, so the stored flag is in place before the static one is
        // set.
        settings.edit().putBoolean("iap", true).commit();
        MainActivity.iapPurchased = true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FacebookFragment.setBlockImages((Boolean) newValue);
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "pref_key_clear_cache":
                FacebookFragment.clearCache();
                break;
            case "pref_key_remove_ads":
                billing.launchPurchaseFlow("upgrade", new PurchaseListener(this));
                break;
            case "pref_key_restore_purchase":
                billing.queryInventory(new RestoreListener(this));
                break;
        }
        // Returns true for every key, including keys the switch ignores.
        return true;
    }
}
