/*
 * Downloads an image from a URL off the UI thread and puts it into the given ImageView once done.
 * doInBackground passes the URL to loadBitmap, and onPostExecute hands the decoded bitmap to
 * showBitmap.
 */
package com.aldelin.mavibook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class BannerImageLoadTask extends AsyncTask {
    final MainActivity activity;
    ImageView imageView;

    public BannerImageLoadTask(MainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    protected Bitmap loadBitmap(String... params) {
        // Only the first parameter is used, as the image URL.
        String url = params[0];
        Bitmap bitmap = null;
        // Any failure while opening, decoding or closing is logged, and bitmap stays null, so null
        // is what reaches showBitmap.
        try {
            InputStream inputStream = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadBitmap((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showBitmap((Bitmap) o);
    }
}
