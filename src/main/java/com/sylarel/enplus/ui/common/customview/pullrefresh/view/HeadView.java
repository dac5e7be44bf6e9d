package com.sylarel.enplus.ui.common.customview.pullrefresh.view;

import android.view.View;

import com.sylarel.enplus.ui.common.customview.pullrefresh.ISearchListener;

/**
 * Interface which defines a HeadView
 */
public interface HeadView {
	/**
	 * Beginning of the refresh
	 */
	public void begin();

	/**
	 * Stage finishing, when pull not far enough for trigger the event
	 * 
	 * @param offset
	 *            pixels pulled
	 * @param distance
	 *            total pixels for trigger the event
	 */
	public void finishing(float offset, float distance);

	/**
	 * Get the View layout
	 * 
	 * @return layout of this View
	 */
	public View getView();

	/**
	 * Loading stage
	 */
	public void loading();

	/**
	 * Stage of restore from finishing/loading stage
	 */
	public void normal();

	/**
	 * whether the headview can search
	 * @param canSearch
	 */
	void setCanSearch(boolean canSearch);

	/**
	 * 设置搜索监听
	 * @param listener
	 */
	void setSearchListener(ISearchListener listener);

	/**
	 * 清空搜索框
	 */
	void clearSearch();

	/**
	 * Stage progress from normal to finishing
	 * 
	 * @param offset
	 *            pixels pulled
	 * @param distance
	 *            total pixels for trigger the event
	 */
	public void progress(float offset, float distance);

}
