/*
 * Swaps the gesture listener inside an ItemTouchHelper for its own ShowPressListener, using
 * reflection to reach the helper's private gesture detector. The original listener is kept so that
 * a show-press event can be passed to it as a long press. The longPressEnabled switch turns that
 * path on or off.
 */
package com.sylarel.enplus.ui.task.swipe;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 长按开关
 * 因长按item触发拖动操作固定使用SwipeLongPressHook代理onShowPresss实现，如果要控制长按触发添加拖拽的开关则可以使用此类
 *
 */
public class SwipeLongPressHook {

    private GestureDetector.OnGestureListener originalListener;

    private ShowPressListener hookListener;

    private boolean longPressEnabled = true;

    /**
     * Any reflection failure is caught and printed, leaving the helper's listener unchanged and
     * originalListener possibly null.
     */
    public SwipeLongPressHook(ItemTouchHelper touchHelper){
        hookListener = new ShowPressListener();
        try {
            Field itemTouchReflect = ItemTouchHelper.class.getDeclaredField("mGestureDetector");
            itemTouchReflect.setAccessible(true);
            Object gestureObj = itemTouchReflect.get(touchHelper);
            Field gestureReflect = GestureDetectorCompat.class.getDeclaredField("mImpl");
            gestureReflect.setAccessible(true);
            Object gestureImplObj = gestureReflect.get(gestureObj);
            Field detectorReflect = null;
            // 监听字段直接位于实现对象上时，从实现对象读写
            Object gestureDetector = gestureImplObj;
            // getDeclaredField throws rather than returning null, so a missing mListener on the
            // implementation leaves detectorReflect null and selects the fallback below.
            try{
                detectorReflect = gestureImplObj.getClass().getDeclaredField("mListener");
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Fallback: the implementation holds an inner detector in mDetector, and that
            // detector's mListener is the one to replace.
            if(detectorReflect == null){
                detectorReflect = gestureImplObj.getClass().getDeclaredField("mDetector");
                detectorReflect.setAccessible(true);
                gestureDetector = detectorReflect.get(gestureImplObj);
                detectorReflect = gestureDetector.getClass().getDeclaredField("mListener");
            }
            detectorReflect.setAccessible(true);
            this.originalListener = (GestureDetector.OnGestureListener) detectorReflect.get(gestureDetector);
            // After this set, the detector sends every gesture to hookListener. Only onShowPress
            // is overridden, so the other callbacks use SimpleOnGestureListener's empty defaults.
            detectorReflect.set(gestureDetector, hookListener);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Read on each onShowPress, so a change takes effect on the next press.
     */
    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    //按下显示时转发为原监听的长按事件
    public class ShowPressListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public void onShowPress(MotionEvent e) {
            if(longPressEnabled){
                originalListener.onLongPress(e);
            }
        }
    }
}
