/*
 * Times the sign-in loader zzb against test clients that may or may not start a sign-in and may or
 * may not call back. load registers a listener, starts loading and polls the main looper every 20
 * ms until something is delivered. That delivered value must be null, and load returns the elapsed
 * time. The tests expect delivery within two seconds when the only started sign-in calls back, and
 * after about five seconds when it never does.
 */
package com.aldelin.mavibook;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.auth.api.signin.internal.zzb;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zzu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInLoaderTest {
    /** A client that starts a sign-in when asked to, calling back after 100 ms when callsBack. */
    static GoogleApiClient client(boolean startsSignIn, boolean callsBack) {
        return new GoogleApiClient() {
            @Override
            public boolean a(zzu callback) {
                if (callsBack) {
                    // Calls back from a separate thread after the delay, not from the main looper.
                    new Thread(() -> {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ignored) {
                        }
                        callback.t();
                    }).start();
                }
                return startsSignIn;
            }
        };
    }

    /** Starts the loader and returns how many milliseconds it took to deliver null. */
    static long load(zzb loader) throws InterruptedException {
        List<Object> delivered = new ArrayList<>();
        loader.registerListener(0, (l, data) -> delivered.add(data));
        long start = System.currentTimeMillis();
        loader.startLoading();
        while (delivered.isEmpty()) {
            Thread.sleep(20);
            // Drains the main looper so that results posted to it reach the listener.
            AppTestBase.idle();
        }
        // An identity check for null: whatever the clients do, the loader delivers no data.
        assertTrue(delivered.get(0) == null);
        return System.currentTimeMillis() - start;
    }

    static zzb loader(GoogleApiClient... clients) {
        return new zzb(RuntimeEnvironment.getApplication(), new HashSet<>(Arrays.asList(clients)));
    }

    @Test
    public void endsOnceEveryStartedSignInCalledBack() throws InterruptedException {
        // Only the first client starts a sign-in; its callback at 100 ms should end loading well
        // under 2000 ms.
        assertTrue(load(loader(client(true, true), client(false, false))) < 2000);
    }

    @Test
    public void givesUpAfterFiveSecondsWhateverAnEarlierRunLeft() throws InterruptedException {
        zzb loader = loader(client(true, false));
        loader.t();
        long took = load(loader);
        // Bounds around five seconds, with slack for the 20 ms polling and a slow machine: 4900 to
        // 8000 ms.
        assertTrue(took >= 4900 && took < 8000);
    }
}
