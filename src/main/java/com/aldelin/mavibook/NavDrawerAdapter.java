/*
 * RecyclerView adapter for the navigation drawer. Each row is inflated from nav_drawer_row,
 * wrapped in a NavViewHolder, and bound to the NavItem at the same position. The constructor keeps
 * the caller's list itself rather than a copy, so the row count follows changes to that list once
 * the adapter is notified.
 */
package com.aldelin.mavibook;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter {
    List items = Collections.emptyList();
    List placeholderItems = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;

    public NavDrawerAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Always makes the same row type; viewType is passed in but not used.
     */
    public NavViewHolder createRowHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_row, viewGroup, false);
        NavViewHolder holder = new NavViewHolder(this, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder navViewHolder, int position) {
        bindRow((NavViewHolder) navViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }


    public void bindRow(NavViewHolder holder, int position) {
        NavItem navItem = (NavItem) items.get(position);
        holder.title.setText(navItem.getTitle());
        // Resolves the icon by name at run time within this package, so each NavItem's icon name
        // must match a drawable file name. getIdentifier returns 0 for an unknown name, and
        // getDrawable(0) then throws Resources.NotFoundException.
        int rowIcon = context.getResources().getIdentifier(navItem.getIconName(), "drawable", "com.aldelin.mavibook");
        holder.icon.setImageDrawable(context.getResources().getDrawable(rowIcon));
    }
}
