/*
 * Base for the app's Robolectric tests. Before each test it reuses one local ad server for the
 * whole run, runs AsyncTasks inline, clears the bought skus and points ads_url at the server's
 * ads.json. startApp builds MainActivity through its lifecycle and drains the main looper, so work
 * posted during start has run before any assertion.
 */
package com.aldelin.mavibook;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.android.vending.billing.PlayStoreBilling;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

/** Starts the app as its launcher does, unpaid, with its ads served by the AdServer stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static and created once, so every test in the run uses the same server URL.
     */
    static AdServer adServer;
    MainActivity activity;

    @Before
    public void pointAtAdServer() throws IOException {
        if (adServer == null) {
            adServer = new AdServer();
        }
        // Runnable::run does background work at once on the calling thread; results still post to
        // the main looper, which idle drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This static set outlives tests, so clearing it makes each test start unpaid.
        PlayStoreBilling.boughtSkus.clear();
        // Written before any activity starts, so loadAdData reads the server's URL.
        settings().edit().putString("ads_url", adServer.url + "ads.json").commit();
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    MainActivity startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
