package com.sylarel.enplus.ui.common.customview.date_pick_wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.common.customview.date_pick_wheel.config.ScrollerConfig;

/**
 * Wheel adapter interface
 *
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 绘制每个 子项
	 * @param index the item index
	 * @param cachedView the cached view
	 * @param parent the parent ViewGroup
	 * @return the wheel item View
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 *绘制项目滑动时候的背景
	 * @param cachedView the cached View
	 * @param parent the parent ViewGroup
	 * @return the empty item View
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Gets the scroller config
	 * @return the scroller config
	 */
	public ScrollerConfig getConfig();

	/**
	 * Sets the scroller config
	 * @param scrollerConfig the scroller config
	 */
	public void setConfig(ScrollerConfig scrollerConfig);
}
