/*
 * Both methods inflate the layout with the parent's context but without attaching it, leaving
 * attachment to the RecyclerView. Each then binds the root view into a new holder and returns it
 * typed as SwipeActionView. createPubHolder's SlideSwitchSweep must therefore be a SwipeActionView
 * subtype.
 */
package com.sylarel.enplus.ui.common.recyclerview.util;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.main.pub.home.SlideSwitchSweep;

/**
 * ItemView 工厂类, 创建 ViewHolder
 */
public class ViewHolderFactory {

    public static SwipeActionView createSweepHolder(ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot is false so the parent's layout params apply while the adapter, not the
        // inflater, adds the view.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        SwipeActionView holder = new SwipeActionView<>();
        holder.bindView(rootView);
        return holder;
    }

    public static SwipeActionView createPubHolder(ViewGroup parent, @LayoutRes int layout) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        SlideSwitchSweep holder = new SlideSwitchSweep();
        holder.bindView(rootView);
        return holder;
    }
}
