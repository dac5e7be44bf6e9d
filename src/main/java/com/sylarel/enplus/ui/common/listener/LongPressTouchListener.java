/*
 * Detects a long press on a view and passes the first move after it to a TouchCallback. The
 * constructor registers the listener on the view itself. ACTION_DOWN posts a LongPressTask that
 * only sets a flag after the delay, and later events read that flag. Moving beyond the system
 * touch slop before the delay, lifting, or any other action cancels the task.
 */
package com.sylarel.enplus.ui.common.listener;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class LongPressTouchListener implements View.OnTouchListener{

    //按下坐标
    private TouchPoint downPoint;
    //移动的坐标
    private TouchPoint movePoint;
    private Handler handler;
    //TOUCH_SLOP X,Y方向的移动
    private final float edgeSlop;
    private TouchCallback listener;
    //长按判定时长
    private static final long DEFAULT_DELAY = 500;
    //长按判定时长
    private long delay;
    //长按事件
    private final LongPressTask longPressTask;
    private static final String TAG = "d";

    public LongPressTouchListener(View v){
        this(v, DEFAULT_DELAY);
    }
    public LongPressTouchListener(View v, long delay){
        handler = new Handler();
        downPoint = new TouchPoint();
        movePoint = new TouchPoint();
        longPressTask = new LongPressTask();

        // Registers itself, so a caller only needs to construct it and set a TouchCallback.
        v.setOnTouchListener(this);
        // Scaled touch slop in pixels: how far a finger may drift before the press stops counting
        // as a long press.
        edgeSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        Log.v(TAG, "touch slop:" + edgeSlop);
        this.delay  = delay;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下坐标
                downPoint.rawX = event.getRawX();
                downPoint.rawY = event.getRawY();
                startLongPress();
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时若长按已触发则消费事件
                if(longPressTask.triggered){
                    cancelLongPress();
                    return true;
                }
            default:
                 cancelLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动中的坐标点
                movePoint.rawX = event.getRawX();
                movePoint.rawY = event.getRawY();
                // Only the first move after the delay reaches the callback, because
                // cancelLongPress resets triggered and later moves go to the slop check. Example:
                // hold 600 ms with the 500 ms default, then move: the first move returns
                // onLongTouch's result and the next returns false.
                if(longPressTask.triggered){
                    cancelLongPress();
                    if(listener != null){
                        return listener.onLongTouch(event);
                    }
                }else if(distance(downPoint, movePoint) > edgeSlop){
                    cancelLongPress();
                }
                break;
        }
        return false;
    }

    public void setListener(TouchCallback listener) {
        this.listener = listener;
    }
    /**
         * 取消延时任务
         */
    private void cancelLongPress(){
        // pending stays true after the task has run, so this also clears the flags of a task that
        // already fired.
        if(longPressTask.pending){
            handler.removeCallbacks(longPressTask);
            longPressTask.pending = false;
        }
        longPressTask.triggered = false;
    }

    /**
         * 启动长按延时任务
         */
    private void startLongPress() {
        // The pending flag keeps a second ACTION_DOWN from posting a duplicate task.
        if(!longPressTask.pending){
            longPressTask.triggered = false;
            handler.postDelayed(longPressTask, delay);
            longPressTask.pending = true;
        }
    }

    /**
     * 求两点间距离
     */
    private double distance(TouchPoint start, TouchPoint end){
        // Euclidean distance; for example, a move of 3 px in x and 4 px in y gives 5.
        double distance = Math.pow(start.rawX - end.rawX, 2) + Math.pow(start.rawY - end.rawY, 2);
        return Math.sqrt(distance);
    }

    public interface TouchCallback{
        boolean onLongTouch(MotionEvent event);
    }

    private static class TouchPoint{
        public double rawX;
        public double rawY;
    }

    /**
     * 长按任务.长按响应延迟时长后，标记长按已触发
     */
    private static class LongPressTask implements Runnable{
        // 长按判定标识
        boolean triggered = false;
        // 计时中标识
        boolean pending = false;
        @Override
        public void run() {
            triggered = true;
        }
    }
}
