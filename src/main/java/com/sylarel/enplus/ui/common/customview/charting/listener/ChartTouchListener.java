package com.sylarel.enplus.ui.common.customview.charting.listener;

/**
 * Names the touch gestures a chart tells its OnChartGestureListener about.
 */
public class ChartTouchListener {

    public enum ChartGesture { NONE, DRAG, X_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }
}
