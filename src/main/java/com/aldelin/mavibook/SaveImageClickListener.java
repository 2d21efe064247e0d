/*
 * Handles the "Save Image" menu item. It reads the pressed image's URL from the WebView's hit test
 * and picks the next numbered file name in a mavi folder on external storage. It then starts a new
 * thread running ImageDownloadRunnable to fetch and save the image. It returns true so the click
 * counts as handled.
 */
package com.aldelin.mavibook;

import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

class SaveImageClickListener implements MenuItem.OnMenuItemClickListener {
    final FacebookFragment fragment;
    private final View view;

    SaveImageClickListener(FacebookFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Log.i("clicked","clicked");
        // Shown before the view type is checked, so it appears even when no download starts.
        Toast.makeText(fragment.context, "Images are saved in \"\\sdcard\\mavi\"", Toast.LENGTH_LONG).show();
        if (view instanceof WebView) {
            String imageUrl = ((WebView) view).getHitTestResult().getExtra();
            // Images are numbered with a counter kept in the preferences
            int sayi = fragment.preferences.getInt("sayi",1);
            // The first save writes m1.png and stores 2, the next writes m2.png; the counter is
            // advanced before the download, so a failed save still uses up its number.
            String fileName = "m" + String.valueOf(sayi) + ".png";
            fragment.preferences.edit().putInt("sayi", sayi+1).commit();
            File sd = Environment.getExternalStorageDirectory();
            File f = new File(sd+"/mavi");
            // Creates the folder, and any missing parents, before the worker writes into it; an
            // existing folder is left as is.
            f.mkdirs();
            File dest = new File(sd+"/mavi", fileName);

            Runnable runnable = new ImageDownloadRunnable(this, imageUrl, dest);
            // The download runs on its own thread because network access is not allowed on the
            // main thread.
            Thread thread = new Thread(runnable);
            thread.start();
        }
        return true;
    }

}
