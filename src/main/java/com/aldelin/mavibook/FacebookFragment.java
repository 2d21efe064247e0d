/*
 * Hosts a WebView that shows one of five pages of a social site's mobile web, chosen by
 * MainActivity.currentPosition, and wires file uploads, image saving and display settings into it.
 * onCreateView inflates the layout, applies the stored hide-loading and block-images preferences,
 * and attaches the web client and the chrome client; the chrome client receives this fragment and
 * the progress bar. Upload results come back through onActivityResult and go to whichever
 * ValueCallback field is set. Long-pressing an image adds a "Save Image" menu item handled by
 * SaveImageClickListener. webView and hideLoading are static, so the static helpers act on the
 * view from the latest onCreateView and need it to have run.
 */
package com.aldelin.mavibook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FacebookFragment extends Fragment {
    /**
     * Static so that clearCache and setBlockImages can reach it without a fragment instance; it is
     * null until the first onCreateView.
     */
    public static WebView webView;
    /**
     * Completed for request code 1 with a single URI; set back to null after delivery so each
     * result is delivered once.
     */
    ValueCallback uploadCallback;
    /**
     * Completed for request code 2 with an array of URIs, or with null.
     */
    ValueCallback multiUploadCallback;
    /**
     * Set by ImageDownloadRunnable to the bytes of the last downloaded image.
     */
    ByteArrayOutputStream imageBytes;
    Context context;
    SharedPreferences preferences;
    /**
     * Used only when a successful request-2 result arrives without an intent, as happens with
     * camera capture.
     */
    String cameraUri;
    public static boolean hideLoading = false;

    public static void clearCache() {
        Log.i("cache","is clean");
        // Passing true removes the disk cache files as well as the in-memory cache.
        webView.clearCache(true);
    }

    public static void setBlockImages(boolean blockImagesPreference) {
        webView.getSettings().setBlockNetworkImage(blockImagesPreference);
    }

    final File createImageFile() throws IOException {
        // createTempFile adds a unique part between this prefix and the .jpg suffix, so two calls
        // within the same second still get distinct files.
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        return File.createTempFile(imageFileName, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result or one without an intent delivers null, which still releases the
        // page's pending upload request.
        if (requestCode == 1) {
            if (uploadCallback == null)
                return;
            Uri imageUri = null;
            if ((intent != null) && (Activity.RESULT_OK == resultCode)) {
                imageUri = intent.getData();
            }
            uploadCallback.onReceiveValue(imageUri);
            uploadCallback = null;
        } else if (requestCode == 2 && multiUploadCallback != null) {
            Uri[] results = null;
            if (requestCode == 2) {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        if (cameraUri != null) {
                            results = new Uri[]{Uri.parse(cameraUri)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                multiUploadCallback.onReceiveValue(results);
                multiUploadCallback = null;
            }
        } else {
            // Other codes, including code 2 when no array callback is set, go to the superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        SaveImageClickListener saveImageClickListener = new SaveImageClickListener(this, view);
        if (view instanceof WebView) {
            // The hit test reports what was long-pressed in the page.
            final WebView.HitTestResult webViewHitTestResult = ((WebView) view).getHitTestResult();
            if (webViewHitTestResult != null) {
                int resultType = webViewHitTestResult.getType();
                // Only plain images and linked images get the item; the listener later reads the
                // image URL from the same hit test.
                if (resultType == WebView.HitTestResult.IMAGE_TYPE || resultType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    webViewHitTestResult.getExtra();
                    menu.add(0, 0, 1, "Save Image").setOnMenuItemClickListener(saveImageClickListener);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = inflater.getContext();
        preferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        hideLoading = defaultSharedPreferences.getBoolean("pref_key_hide_loading", false);


        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Android 6.0; Mobile; rv46.0) AppleWebKit/537.36 (KHTML, like Gecko) Gecko/46.0 Firefox/46.0");
        // The agent set above is stored under user_agent_string and then read back, so the next
        // line applies the same string that was just stored.
        preferences.edit().putString("user_agent_string", webView.getSettings().getUserAgentString()).commit();
        webView.getSettings().setUserAgentString(preferences.getString("user_agent_string", webView.getSettings().getUserAgentString()));

        webView.setWebViewClient(new FacebookWebViewClient(this));


        // Applied when the view is created; setBlockImages changes it later without rebuilding the
        // fragment.
        boolean blockImagesPreference = defaultSharedPreferences.getBoolean("pref_key_block_images", false);
        webView.getSettings().setBlockNetworkImage(blockImagesPreference);


        // Without this registration, onCreateContextMenu is never called for long presses on the
        // page.
        registerForContextMenu(webView);


        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        webView.setWebChromeClient(new FacebookChromeClient(this, progressBar, context));
        // Positions 0 to 4 map to home, profile, messages, notifications and search; any other
        // value leaves the view blank.
        switch (MainActivity.currentPosition) {
            case 0:
                webView.loadUrl("https://mobile.facebook.com/home.php");
                break;
            case 1:
                webView.loadUrl("https://m.facebook.com/profile.php");
                break;
            case 2:
                webView.loadUrl("https://mobile.facebook.com/messages");
                break;
            case 3:
                webView.loadUrl("https://m.facebook.com/notifications");
                break;
            case 4:
                webView.loadUrl("https://m.facebook.com/search");
                break;
        }

        return view;
    }


}
