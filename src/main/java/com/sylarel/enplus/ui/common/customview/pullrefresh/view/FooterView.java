package com.sylarel.enplus.ui.common.customview.pullrefresh.view;

import android.view.View;

/**
 * Interface which defines a FooterView
 */
public interface FooterView {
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
	 * Get this View layout  footView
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
	 * Stage progress from normal to finishing
	 * 
	 * @param offset
	 *            pixels pulled
	 * @param distance
	 *            total pixels for trigger the event
	 */
	public void progress(float offset, float distance);

}
