/*
 * Resolves the seven views of one promoted-app row a single time, when the holder is created, so
 * an adapter rebinding a recycled row only sets text, images and listeners on these fields.
 */
package com.health.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.mylibrary.R;

/**
 * The row of every promoted-app list: the item layouts all hold these seven ids.
 */
public class RecyclerViewHolders extends RecyclerView.ViewHolder {

    public TextView app_name;
    public TextView app_size;
    public TextView rate;
    public ImageView icon;
    public ImageView blick_new;
    public View tab1_click;
    public View tab1_background;

    /**
     * findViewById gives null for an id absent from the inflated layout, so every item layout used
     * with this holder needs all seven ids.
     */
    public RecyclerViewHolders(View itemView) {
        super(itemView);
        app_name = (TextView) itemView.findViewById(R.id.app_name);
        app_size = (TextView) itemView.findViewById(R.id.app_size);
        rate = (TextView) itemView.findViewById(R.id.rate);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        blick_new = (ImageView) itemView.findViewById(R.id.blick_new);
        tab1_click = itemView.findViewById(R.id.tab1_click);
        tab1_background = itemView.findViewById(R.id.tab1_background);
    }
}
