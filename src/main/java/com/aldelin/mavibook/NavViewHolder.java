/*
 * Keeps the title and icon views of one drawer row so NavDrawerAdapter.bindRow can fill them
 * without looking them up again on every bind; the adapter reference is kept alongside.
 */
package com.aldelin.mavibook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NavViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    ImageView icon;
    final NavDrawerAdapter adapter;

    public NavViewHolder(NavDrawerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(R.id.title);
        this.icon = (ImageView) view.findViewById(R.id.rowIcon);
    }
}
