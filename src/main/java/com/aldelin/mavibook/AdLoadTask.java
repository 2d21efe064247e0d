/*
 * Picks one house ad at random from a JSON feed on a background thread and hands its fields to the
 * activity on the UI thread. doInBackground calls loadAd, which fetches the feed through
 * JsonFetcher and stores the chosen ad in this instance's fields. onPostExecute then calls showAd,
 * which reads those fields. The task's own result is not what carries the ad: currentAd is the
 * success signal between the two threads, and it stays null when the feed is missing, turned off,
 * empty or malformed.
 */
package com.aldelin.mavibook;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoadTask extends AsyncTask {
    final MainActivity activity;
    String adsUrl = "http://ads.example/json-ads/";
    String title;
    String description;
    String iconUrl;
    String bannerUrl;
    String appUrl;

    /**
     * Assigned before the five string fields are read and reset to null in the catch, so it is
     * non-null only when every field was parsed.
     */
    JSONObject currentAd = null;
    JSONArray ads = null;


    public AdLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String loadAd(String... params) {
        try {
            JSONObject json1 = new JsonFetcher().requestJson(adsUrl);
            if (json1 == null) {
                return null;
            }
            boolean show = json1.getBoolean("show");
            ads = json1.getJSONArray("ads");
            Log.i(MainActivity.TAG, "show: " + String.valueOf(show));
            Log.i(MainActivity.TAG, "ads: " + String.valueOf(ads));
            Log.i(MainActivity.TAG, "size: " + String.valueOf(ads.length()));
            // The length check also keeps nextInt below from getting a bound of zero, which would
            // throw; with show true and three ads, nextInt(3) yields 0, 1 or 2.
            if (!show || ads.length() == 0) {
                return null;
            }
            Random rand = new Random();
            int max = ads.length();
            int n = rand.nextInt(max);
            currentAd = ads.getJSONObject(n);
            Log.i(MainActivity.TAG, "object: " + String.valueOf(currentAd));
            title = currentAd.getString("title");
            description = currentAd.getString("description");
            iconUrl = currentAd.getString("icon_url");
            bannerUrl = currentAd.getString("banner_url");
            appUrl = currentAd.getString("app_url");
        } catch (JSONException e) {
            e.printStackTrace();
            currentAd = null;
        }
        return null;
    }


    protected void showAd(String string) {
        // When no ad was loaded and an exit was requested, the activity is closed instead of
        // showing anything; the progress dialog is dismissed in every case.
        if (currentAd != null) {
            activity.showHouseAd(title, description, iconUrl, bannerUrl, appUrl);
        } else if (MainActivity.exitRequested) {
            activity.finish();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadAd((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showAd((String) o);
    }
}
