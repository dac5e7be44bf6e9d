package com.sylarel.enplus.ui.common.customview.charting.listener;

import android.view.MotionEvent;

/**
 * Told about the touch gestures on a chart.
 */
public interface OnChartGestureListener {

    /** A finger went down; lastPerformedGesture is the gesture of the previous touch. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** The last finger went up; lastPerformedGesture is what this touch did. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
