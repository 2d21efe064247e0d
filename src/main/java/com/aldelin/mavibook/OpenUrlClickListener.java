/*
 * Click handler that starts an ACTION_VIEW intent for the URL given at construction, so a browser
 * or matching app opens it from the activity.
 */
package com.aldelin.mavibook;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final String url;

    OpenUrlClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        this.activity.startActivity(intent);
    }
}
