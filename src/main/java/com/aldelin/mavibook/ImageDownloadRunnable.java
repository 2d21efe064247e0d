/*
 * Runs on a worker thread started by SaveImageClickListener. It reads an image URL fully into
 * memory, decodes it, writes it as a PNG to the destination file, and posts a toast to the main
 * thread saying whether the write worked. The downloaded bytes are also left on the listener's
 * fragment in imageBytes.
 */
package com.aldelin.mavibook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadRunnable implements Runnable {
    private final String imageUrl;
    private final File destination;
    final SaveImageClickListener listener;

    ImageDownloadRunnable(SaveImageClickListener listener, String imageUrl, File destination) {
        this.listener = listener;
        this.imageUrl = imageUrl;
        this.destination = destination;
    }

    @Override
    public void run() {
        try {
            try {
                int len;
                URL url = new URL(this.imageUrl);
                InputStream inputStream = (InputStream) url.getContent();
                byte[] buffer = new byte[8192];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Reads at most 8192 bytes per call until read returns -1 at end of stream; a
                // 20000-byte image needs at least three reads.
                while ((len = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                inputStream.close();
                this.listener.fragment.imageBytes = output;
                boolean success = false;
                // decodeByteArray returns null when the bytes are not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(this.listener.fragment.imageBytes.toByteArray(), 0, this.listener.fragment.imageBytes.toByteArray().length);
                try {
                    FileOutputStream fos = new FileOutputStream(this.destination);
                    try {
                        // PNG is lossless, so the quality value of 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    success = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // Copied into a final local so the main-thread Runnable below can read it.
                final boolean saved = success;
                // Toasts have to be shown on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            Toast.makeText(listener.fragment.context, "Image saved with success", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(listener.fragment.context, "Error during image saving", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (MalformedURLException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }
}
