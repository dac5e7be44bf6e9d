package com.sylarel.enplus.ui.common.customview.charting.utils;

import android.view.MotionEvent;

import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.ChartTouchListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartGestureListener;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;

/**
 * Gesture listener the board and report charts share. It passes value selections on to the
 * screen's listener (through getOnChartValueSelectedImple), tells an IChartSelectedEndListener
 * when a tap has ended (the charts then drop the highlight again), and tells an
 * IChartIsTranslateListener while the chart is being dragged, so a pager around it can hold still.
 */
public class ChartGestureListenerImple implements OnChartGestureListener {

    /** Told when a drag of the chart starts and ends. */
    public interface IChartIsTranslateListener {
        void onTranslateStateChanged(boolean translating);
    }

    /** Told when a tap on the chart has ended. */
    public interface IChartSelectedEndListener {
        void endSingleTap();
    }

    private OnChartValueSelectedListener valueSelectedListener;
    private IChartSelectedEndListener selectedEndListener;
    private IChartIsTranslateListener translateListener;
    private boolean translating;

    private final OnChartValueSelectedListener valueSelectedImple = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            if (valueSelectedListener != null) {
                valueSelectedListener.onValueSelected(e, h);
            }
        }

        @Override
        public void onNothingSelected() {
            if (valueSelectedListener != null) {
                valueSelectedListener.onNothingSelected();
            }
        }
    };

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.valueSelectedListener = listener;
    }

    /** The listener to give the chart; it forwards to the one set here, whenever that is set. */
    public OnChartValueSelectedListener getOnChartValueSelectedImple() {
        return valueSelectedImple;
    }

    public void setOnChartSelectedEndListener(IChartSelectedEndListener listener) {
        this.selectedEndListener = listener;
    }

    public void setIsChartTranslateListener(IChartIsTranslateListener listener) {
        this.translateListener = listener;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (translating) {
            translating = false;
            if (translateListener != null) {
                translateListener.onTranslateStateChanged(false);
            }
        }
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.SINGLE_TAP && selectedEndListener != null) {
            selectedEndListener.endSingleTap();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        if (!translating) {
            translating = true;
            if (translateListener != null) {
                translateListener.onTranslateStateChanged(true);
            }
        }
    }
}
