/*
 * Hosts the navigation drawer and the page fragment, and drives ads from a timer and from the back
 * key. Drawer rows are built from two parallel string arrays. A row either swaps in a fresh
 * FacebookFragment, after recording its index in currentPosition, or opens settings at row 5.
 * While the activity is resumed, a handler schedules the interstitial after 30 s, or after 180 s
 * once longAdDelay is set. Back steps through web history, then either finishes for paying users
 * or sets exitRequested and loads house-ad data. Several flags are static and shared with the
 * fragment, settings and tests.
 */
package com.aldelin.mavibook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Row index that opens settings instead of a page; the tests list Settings as the sixth title.
     */
    static final int SETTINGS_POSITION = 5;
    /**
     * Milliseconds before the timed ad: 30000 is 30 s, and LONG_AD_DELAY's 180000 is 3 minutes.
     */
    static final long AD_DELAY = 30000;
    static final long LONG_AD_DELAY = 180000;
    /**
     * Static so SettingsActivity can set it after a purchase without a reference to this activity;
     * onCreate reloads it from preference key iap.
     */
    public static boolean iapPurchased = false;
    public static AdRequest adRequest = new AdRequest();
    /**
     * Set only by the back key; it decides whether the house-ad dialog shows its exit button.
     */
    public static boolean exitRequested = false;
    public static int currentPosition = 0;
    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    /**
     * Chooses the longer delay in onResume; the tests expect it to be true once a house ad has
     * replaced a failed interstitial.
     */
    boolean longAdDelay = false;
    private final Handler handler = new Handler();
    private final Runnable adShowRunnable = new AdShowRunnable(this);
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reads the purchase SettingsActivity stores under the same file and key.
        iapPurchased = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("iap", false);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        String[] titles = getResources().getStringArray(R.array.nav_titles);
        String[] icons = getResources().getStringArray(R.array.nav_icons);
        List<NavItem> items = new ArrayList<>();
        // Assumes icons has at least as many entries as titles; a shorter icons array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            NavItem item = new NavItem();
            item.setTitle(titles[i]);
            item.setIconName(icons[i]);
            items.add(item);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new NavDrawerAdapter(this, items) {
            @Override
            public void bindRow(NavViewHolder holder, final int position) {
                super.bindRow(holder, position);
                // position is captured at bind time, so each row selects its own index.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectItem(position);
                    }
                });
            }
        });
        // Only on a first start: after a restore the fragment manager brings back the shown
        // fragment, and replacing it would reload the page.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    void selectItem(int position) {
        // Settings opens as its own activity, so currentPosition and the current page stay as they
        // were.
        if (position == SETTINGS_POSITION) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            currentPosition = position;
            // currentPosition is set before the new fragment is created; the tests expect row 2 to
            // load the messages page.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FacebookFragment()).commit();
        }
        drawerLayout.closeDrawers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scheduled on each resume and removed in onPause, so the countdown starts again from zero
        // after every return.
        handler.postDelayed(adShowRunnable, longAdDelay ? LONG_AD_DELAY : AD_DELAY);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(adShowRunnable);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Web history comes first; with two history entries, one press only goes back.
        if (FacebookFragment.webView != null && FacebookFragment.webView.canGoBack()) {
            FacebookFragment.webView.goBack();
        } else if (iapPurchased) {
            finish();
        } else {
            // An unpaid user sees a house ad before leaving, and this flag gives its dialog an
            // exit button.
            exitRequested = true;
            loadAdData();
        }
    }

    public void loadAdData() {
        // Stays up while AdLoadTask runs; the tests expect it to be dismissed once the result is
        // handled.
        progressDialog = ProgressDialog.show(this, null, "Loading...");
        AdLoadTask adLoadTask = new AdLoadTask(this);
        // A stored ads_url overrides the task's default, which is how the tests point it at their
        // local server.
        adLoadTask.adsUrl = getSharedPreferences("settings", MODE_PRIVATE).getString("ads_url", adLoadTask.adsUrl);
        // An empty argument array, because the task reads its URL from adsUrl.
        adLoadTask.execute((Object[]) new String[0]);
    }

    public void showHouseAd(String title, String description, String iconUrl, String bannerUrl, String appUrl) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_house_ad);
        dialog.setTitle(title);
        ((TextView) dialog.findViewById(R.id.ad_description)).setText(description);
        // Icon and banner load on separate tasks, each filling its own ImageView, while the dialog
        // may already be showing.
        new BannerImageLoadTask(this, (ImageView) dialog.findViewById(R.id.ad_icon)).execute((Object[]) new String[]{iconUrl});
        new BannerImageLoadTask(this, (ImageView) dialog.findViewById(R.id.ad_banner)).execute((Object[]) new String[]{bannerUrl});
        dialog.findViewById(R.id.ad_open).setOnClickListener(new OpenUrlClickListener(this, appUrl));
        View exitButton = dialog.findViewById(R.id.ad_exit);
        exitButton.setOnClickListener(new ExitClickListener(this, dialog));
        // Exit appears only when the ad follows a back press; a timed ad shows it as GONE.
        exitButton.setVisibility(exitRequested ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
