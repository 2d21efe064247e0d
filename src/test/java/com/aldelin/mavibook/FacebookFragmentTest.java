/*
 * Checks the page fragment's web view after a full app start, through its clients and its context
 * menu. The tests call the chrome and web view clients directly with fixed inputs. They then read
 * the results from shadows: started intents, the progress bar, values the page callbacks receive,
 * and files and toasts from saving images. Saving an image finishes off the main thread, so its
 * helper polls for the file before draining the looper.
 */
package com.aldelin.mavibook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FacebookFragmentTest extends AppTestBase {
    WebView webView;

    WebView start() {
        startApp();
        // Kept in a field so assertions use the same web view the clients were built for.
        return webView = FacebookFragment.webView;
    }

    @Test
    public void siteLinksStayAndOtherLinksOpenOutside() {
        WebViewClient client = shadowOf(start()).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/groups"));
        // This host looks like the site but is another host, so it must leave the app as a view
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://facebook.com.example.org/page"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://facebook.com.example.org/page", intent.getDataString());
    }

    @Test
    public void progressBarFollowsPageProgressUnlessHidden() {
        FacebookChromeClient chrome = (FacebookChromeClient) shadowOf(start()).getWebChromeClient();
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        chrome.onProgressChanged(webView, 50);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(50, bar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        FacebookFragment.hideLoading = true;
        // Even at 50, a set hideLoading keeps the bar gone.
        chrome.onProgressChanged(webView, 50);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void pickedFilesAndCancelsReachThePage() {
        FacebookChromeClient chrome = (FacebookChromeClient) shadowOf(start()).getWebChromeClient();
        // Below target 30 the platform hands the camera's file Uri to a media scanner: none runs here.
        activity.getApplicationInfo().targetSdkVersion = 30;
        List<Object> received = new ArrayList<>();
        Uri picked = Uri.parse("content://media/external/images/1");
        // Each answered chooser adds one value, so received fills in call order: an array, then
        // null for the cancel, then a bare Uri.
        chrome.onShowFileChooser(webView, received::add, null);
        answerChooser(Activity.RESULT_OK, new Intent().setData(picked));
        chrome.onShowFileChooser(webView, received::add, null);
        answerChooser(Activity.RESULT_CANCELED, null);
        // The single-Uri entry point hands back a bare Uri rather than an array, which the third
        // assertion checks.
        chrome.openFileChooser(received::add, "image/*", "");
        answerChooser(Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received.get(0));
        assertNull(received.get(1));
        assertEquals(picked, received.get(2));
    }

    void answerChooser(int resultCode, Intent data) {
        // Takes the oldest unconsumed for-result start, so answers pair with chooser calls in
        // order, and fails if that start is not a chooser.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // Delivers the result as if the chooser had returned, through the activity to the fragment
        // that started it.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    @Test
    public void savedImagesAreNumbered() throws Exception {
        start();
        // Saved images go to a mavi folder at the external storage root, numbered from m1.
        File folder = new File(Environment.getExternalStorageDirectory(), "mavi");
        saveImage(adServer.url + "banner1.png", new File(folder, "m1.png"));
        saveImage(adServer.url + "icon2.png", new File(folder, "m2.png"));
        // Checked after the second save; the first save also succeeded, as its file shows.
        assertEquals("Image saved with success", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "m1.png").exists());
        byte[] png = Files.readAllBytes(new File(folder, "m2.png").toPath());
        // Bytes 1 to 3 of a PNG file spell PNG, so real image data was written, not an error page.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        // The server does not have this URL: no m3 file appears, and the toast names the folder
        // instead.
        saveImage(adServer.url + "missing.png", new File(folder, "m3.png"));
        assertFalse(new File(folder, "m3.png").exists());
        assertEquals("Images are saved in \"\\sdcard\\mavi\"", ShadowToast.getTextOfLatestToast());
    }

    void saveImage(String url, File expected) throws InterruptedException {
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        webView.showContextMenu();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Waits up to 50 × 20 ms, one second, for the file; a failing save never creates it, so
        // the loop runs out.
        for (int i = 0; i < 50 && !expected.exists(); i++) {
            Thread.sleep(20);
        }
        // Gives the background save time to post its toast, which idle then runs.
        Thread.sleep(100);
        idle();
    }
}
