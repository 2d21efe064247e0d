/*
 * Sends an HTTP POST with no body to a URL and parses the whole response body as one JSON object.
 * The three steps run in turn, each in its own try block, and pass their results through fields:
 * responseStream, then responseText, then response. A failure in any step is logged or printed and
 * the later steps carry on with what the fields hold, so null comes back when no object could be
 * parsed.
 */
package com.aldelin.mavibook;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
    InputStream responseStream = null;
    JSONObject response = null;
    String responseText = "";
    final String TAG = JsonFetcher.class.getSimpleName();

    public JSONObject requestJson(String url) {
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            responseStream = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        try {
            // The reader's buffer is 8 characters. Each line gets "\n" appended, so a one-line
            // body {"a":1} becomes {"a":1} plus a newline, which still parses.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line + "\n");
            }
            // Closed only after the whole body was read; on an exception the log entry is the only
            // trace.
            responseStream.close();
            responseText = builder.toString();
        } catch (Exception e4) {
            Log.e(this.TAG, "Error converting result " + e4.toString());
        }
        try {
            response = new JSONObject(responseText);
        } catch (JSONException e5) {
            Log.e(this.TAG, "Error parsing data " + e5.toString());
        }
        return response;
    }
}
