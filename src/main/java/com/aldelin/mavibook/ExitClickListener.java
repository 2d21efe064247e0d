/*
 * Click handler that dismisses the given dialog and then finishes the activity that owns it.
 */
package com.aldelin.mavibook;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    ExitClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
