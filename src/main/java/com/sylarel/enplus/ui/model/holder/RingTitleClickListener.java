package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the title. It passes the click through SingleClickAspect, which may drop it,
 * before handleClick runs.
 */
class RingTitleClickListener implements View.OnClickListener {

    final RingChartViewHolder holder;
    /**
     * Built once in the static initializer and reused by every click to make the join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;


    RingTitleClickListener(RingChartViewHolder holder) {
        this.holder = holder;
    }

    static {
        initJoinPoint();
    }

    /**
     * Reports the holder position with a null value to the callback. Nothing happens when no
     * callback is set.
     */
    static final void handleClick(RingTitleClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.holder.callback != null) {
            listener.holder.callback.setValueAt(listener.holder.itemPosition, null);
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("RingChartVH.java", RingTitleClickListener.class);
        // The signature names RingChartVH$1 and not this class. The aspect sees that name for the
        // join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.RingChartVH$1", "android.view.View", "v", "", "void"), 92);
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            // The closure carries the listener, the view and the join point in that order, and
            // RingTitleClickClosure.run reads them in that order. The int passed is the flags value
            // of the closure.
            SingleClickAspect.aspectOf().arountJoinPoint(new RingTitleClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the throwable without wrapping it, so both checked and unchecked errors
            // from the aspect reach the caller unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
