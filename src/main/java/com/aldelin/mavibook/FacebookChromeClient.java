/*
 * Connects the page's web view to the fragment's progress bar and to the system picker for images.
 * Page progress below 100 shows the bar at that value. An upload request from the page stores the
 * page's callback on the fragment and starts a chooser for a result, under which the fragment
 * answers. The array-based path also offers the camera, and first records on the fragment the Uri
 * of the file the shot will be written to.
 */
package com.aldelin.mavibook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;

class FacebookChromeClient extends WebChromeClient {
    final FacebookFragment fragment;
    private final ProgressBar progressBar;
    private final Context context;

    FacebookChromeClient(FacebookFragment fragment, ProgressBar progressBar, Context context) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar hides at 100 or whenever hideLoading is set: progress 50 shows the bar at 50,
        // while 100 removes it.
        if (newProgress < 100 && !FacebookFragment.hideLoading) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        fragment.multiUploadCallback = filePathCallback;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = fragment.createImageFile();
            // Kept on the fragment so the camera's output file is known when the chooser answers;
            // EXTRA_OUTPUT makes the camera write there.
            fragment.cameraUri = Uri.fromFile(photoFile).toString();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } catch (IOException e) {
            Log.e(MainActivity.TAG, "Image file creation failed", e);
            // Without a file the camera has nowhere to write, so the chooser offers the gallery
            // alone.
            cameraIntent = null;
        }
        Intent chooser = Intent.createChooser(galleryIntent(), "Image Chooser");
        if (cameraIntent != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        fragment.startActivityForResult(chooser, 2);
        // True tells the web view that the callback was taken and will be answered.
        return true;
    }

    /**
     * Single-Uri form of the upload request: it offers only the gallery picker and starts it under
     * request code 1, where the array path uses 2.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        fragment.uploadCallback = uploadMsg;
        fragment.startActivityForResult(Intent.createChooser(galleryIntent(), "File Chooser"), 1);
    }

    /**
     * Both upload paths share this: openable images only, fetched through ACTION_GET_CONTENT.
     */
    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }
}
