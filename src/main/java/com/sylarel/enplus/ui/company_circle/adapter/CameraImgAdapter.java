/*
 * Shows a list of image paths with Glide and supports swipe removal through ItemTouchAdapter. The
 * list given to the constructor is kept and modified in place by replaceImages and onItemDismiss,
 * so the caller's list changes too. The listener receives onEmptied when the last image is
 * dismissed, and image clicks arrive through CameraClickListener.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

import java.util.ArrayList;
import java.util.List;

public class CameraImgAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private ArrayList<String> images;

	public CameraImgAdapter(Activity activity, ArrayList<String> images) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.images = images;
	}

	/**
	 * Requires a non-null images list, unlike getItemCount. Contents are copied into the existing
	 * list rather than replacing the reference.
	 */
	public void replaceImages(List<String> images) {
		this.images.clear();
		this.images.addAll(images);
		notifyDataSetChanged();
	}

	@Override
	public CameraImgVH onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = inflater.inflate(R.layout.item_camera_img, parent, false);
		return new CameraImgVH(rootView);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindImage((CameraImgVH) holder, position);
	}

	public void bindImage(CameraImgVH holder, final int position) {
		holder.bind(images.get(position));
	}

	@Override
	public int getItemCount() {
		return images==null?0:images.size();
	}

	@Override
	public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Every item gets the same fixed flag value, whatever the holder.
		return 100;
	}

	@Override
	public void onItemDismiss(int position) {
		// position must be in range, or ArrayList throws IndexOutOfBoundsException. The full
		// refresh rebinds all rows so later items get their new positions.
		images.remove(position);
		notifyDataSetChanged();
		// Fires only when the removal leaves the list empty, and only if a listener was set.
		if (listener != null && images.isEmpty()) {
			listener.onEmptied();
		}
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {

	}

	@Override
	public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

	}

	public class CameraImgVH extends RecyclerView.ViewHolder {
		ImageView imageView;

		public CameraImgVH(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.camera_img_iv);
		}

		public void bind(String path) {
			// Glide ties the request to the activity's lifecycle and centre-crops the image into
			// the view.
			Glide.with(activity).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Every item gets the same transition name; the call is skipped below Lollipop,
				// where the API is missing.
				imageView.setTransitionName("displayName");
			}
			// A fresh listener is set on every bind, replacing the one from the holder's previous
			// item.
			imageView.setOnClickListener(new CameraClickListener(CameraImgAdapter.this, this));
		}
	}

	public void setListener(OnCameraImgListener listener) {
		this.listener = listener;
	}

	/**
	 * Null until setListener is called; both onItemDismiss and CameraClickListener.performClick
	 * check for null before use.
	 */
	OnCameraImgListener listener;
	public interface OnCameraImgListener {
		void onEmptied();
		void onItemClicked(View view, int position);
	}

}
