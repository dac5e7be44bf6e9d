/*
 * Supplies one ImageView per drawable resource id in the given list, each filling its parent; no
 * item objects or ids are exposed, so getItem is always null and getItemId always 0.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageResourceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Drawable resource ids, kept by reference; null counts as an empty list.
     */
    private List<Integer> resourceIds;

    public ImageResourceAdapter(Context context, List<Integer> resourceIds) {
        this.context = context;
        this.resourceIds = resourceIds;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return resourceIds == null ? 0 : resourceIds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds a fresh ImageView on every call and never reuses convertView; position must be below
     * getCount or the list lookup throws.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;

        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(resourceIds.get(position));

        return imageView;
    }
}
