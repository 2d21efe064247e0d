/*
 * Keeps links to facebook.com and its subdomains inside the web view and hands every other link to
 * the system as a view intent.
 */
package com.aldelin.mavibook;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FacebookWebViewClient extends WebViewClient {
    final FacebookFragment fragment;

    FacebookWebViewClient(FacebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String host = Uri.parse(url).getHost();
        // An exact match or a dot-prefixed suffix rejects look-alikes: facebook.com.example.org
        // fits neither, so it opens outside, as does any URL with no host.
        if (host != null && (host.equals("facebook.com") || host.endsWith(".facebook.com"))) {
            return false;
        }
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
