/*
 * Feeds a grid from an array of drawable resource ids, one cell per id in array order. The
 * position serves as both the item id and the array index.
 */
package com.zalvalix.sports.team;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows one shirt image per cell of the grid.
 */
public class ShirtsAdapter extends BaseAdapter {

    private Context context;
    private Integer[] shirts;

    public ShirtsAdapter(Context context, Integer[] shirts) {
        this.context = context;
        this.shirts = shirts;
    }

    @Override
    public int getCount() {
        return shirts.length;
    }

    @Override
    public Object getItem(int position) {
        return shirts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        // Either way the image is set again, so a reused cell never keeps the previous shirt.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageResource(shirts[position]);
        return imageView;
    }
}
