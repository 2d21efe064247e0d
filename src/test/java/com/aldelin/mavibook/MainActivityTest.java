/*
 * Drives MainActivity from start through drawer taps, timed ads and the back key, against the
 * local ad server. Timed-ad tests advance the paused main looper by AD_DELAY so that the ad
 * scheduled in onResume runs. Since no interstitial is filled, the house ad from the server
 * appears instead. Back-key tests check that web history is used first and that a paying user
 * leaves at once. They also check that the activity still finishes when no ad can be shown.
 */
package com.aldelin.mavibook;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {
    /**
     * Expected drawer titles in order; index 5 is the settings row.
     */
    static final String[] TITLES = {"Home", "Profile", "Messages", "Notifications", "Search", "Settings"};

    String lastUrl() {
        return shadowOf(FacebookFragment.webView).getLastLoadedUrl();
    }

    @Test
    public void startShowsDrawerRowsAndHomePage() {
        RecyclerView drawer = startApp().findViewById(R.id.drawer_list);
        // Every row must be laid out at once, so the list has one child per title.
        assertEquals(TITLES.length, drawer.getChildCount());
        for (int i = 0; i < TITLES.length; i++) {
            NavViewHolder row = (NavViewHolder) drawer.getChildViewHolder(drawer.getChildAt(i));
            assertEquals(TITLES[i], row.title.getText().toString());
            assertNotNull(row.icon.getDrawable());
        }
        assertEquals("https://mobile.facebook.com/home.php", lastUrl());
    }

    @Test
    public void drawerRowsOpenSectionsAndSettings() {
        RecyclerView drawer = startApp().findViewById(R.id.drawer_list);
        drawer.getChildAt(2).performClick();
        idle();
        // Static, so it is read from the class rather than from the activity.
        assertEquals(2, MainActivity.currentPosition);
        assertEquals("https://mobile.facebook.com/messages", lastUrl());
        drawer.getChildAt(5).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedInterstitialFallsBackToHouseAd() {
        startApp();
        // Runs the scheduled ad; the interstitial fails, and the house-ad dialog takes its place.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MainActivity.AD_DELAY));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.progressDialog.isShowing());
        // The fallback sets the longer delay for the next resume.
        assertTrue(activity.longAdDelay);
        assertNotNull(((ImageView) dialog.findViewById(R.id.ad_banner)).getDrawable());
        // This is a timed ad, not a back press, so there is no exit button.
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_exit).getVisibility());
        dialog.findViewById(R.id.ad_open).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        String title = shadowOf(dialog).getTitle().toString();
        // The server may serve either of two ads, so the expected store id comes from the title
        // shown: Blue Notes maps to com.example.notes.
        String app = title.equals("Blue Notes") ? "notes" : title.equals("Pink Weather") ? "weather" : title;
        assertEquals("market://details?id=com.example." + app, intent.getDataString());
    }

    @Test
    public void boughtUpgradeShowsNoAdAndBackCloses() {
        settings().edit().putBoolean("iap", true).commit();
        startApp();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MainActivity.AD_DELAY));
        activity.onBackPressed();
        // When paid, no ad loads at all, neither timed nor on back.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackThenShowsHouseAdWithExit() {
        startApp();
        // Two history entries make canGoBack true for exactly one press.
        shadowOf(FacebookFragment.webView).pushEntryToHistory(lastUrl());
        shadowOf(FacebookFragment.webView).pushEntryToHistory("https://m.facebook.com/profile.php");
        activity.onBackPressed();
        assertEquals(1, shadowOf(FacebookFragment.webView).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        idle();
        // Only the second press, with no history left, requests exit and loads the ad.
        assertTrue(MainActivity.exitRequested);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ad_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAdFromServerShowsNoDialogAndBackExits() {
        // Three ad files that yield no ad: each must leave the dialog closed and the activity
        // finishing.
        for (String file : new String[]{"missing.json", "hidden.json", "empty.json"}) {
            settings().edit().putString("ads_url", adServer.url + file).commit();
            startApp();
            activity.onBackPressed();
            idle();
            // The latest dialog is never null here, because the progress dialog is shown first;
            // the check is that it was dismissed.
            assertFalse(file, ShadowDialog.getLatestDialog().isShowing());
            assertTrue(file, activity.isFinishing());
        }
    }
}
