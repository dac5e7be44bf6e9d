package com.tencent.smtt.export.external.web;

import android.graphics.Rect;

public interface ViewStateListener {

	short STATE_UNSET = -1;
	short STATE_IDLE = 0;
	short STATE_ACTIVE = 1;

	int KIND_NONE = 0;
	int KIND_PRIMARY = 1;
	int KIND_SECONDARY = 2;
	int KIND_TERTIARY = 3;
	int KIND_QUATERNARY = 4;

	/**
	 * Called when the size of the view has changed.
	 *
	 * @param w the width of the view
	 * @param h the height of the view
	 */
	void onSizeChanged(int w, int h);

	void onRectChanged(Rect prevViewport, Rect viewport);

	/**
	 * kind is a short while the KIND constants are ints. Passing one needs a (short) cast, because
	 * Java doesn't narrow constants in method arguments.
	 */
	void onRectChangedDetailed(Rect prevViewport, Rect viewport, int contentWidth,
							   int contentHeight, short kind);

	void onRectVisibilityChanged(Rect rect, boolean visible);

	/**
	 * Here kind is an int, so KIND constants pass without a cast.
	 */
	void onMessage(String type, String body, int kind);

	void onFlagChanged(String className, boolean state);

	void onStart();

	void onStop();

	void onRectCommitted(
			Rect prevRegionOfInterest,
			Rect regionOfInterest,
			int contentWidth,
			int contentHeight,
			short kind);

	String getLabel();
}
