/*
 * Holds the load-more row of a RecyclerView and starts or stops the frame animation that is set as
 * the refresh image's background.
 */
package com.sylarel.enplus.ui.main.holder;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * 加载更多数据
 */

public class LoadingViewHolder extends RecyclerView.ViewHolder {

	public TextView titleTv;
	public ImageView refreshIv;
	private final AnimationDrawable refreshAnim;

	public LoadingViewHolder(View itemView) {
		super(itemView);
		refreshIv = (ImageView) itemView.findViewById(R.id.refresh_iv);
		// The cast needs the refresh_iv background in the layout to be an AnimationDrawable, or
		// construction throws ClassCastException.
		refreshAnim = (AnimationDrawable) refreshIv.getBackground();
	}
	
	public void startRefresh(){
		refreshAnim.start();
	}
	
	public void stopRefresh(){
		refreshAnim.stop();
	}


}
