/*
 * Handles a click on a stacked bar chart row's title by passing the holder's position and board
 * data to its listener through setValueAt. onClick builds a join point from the static part and
 * packs the listener, the view and that join point into a StackBarChartTitleClickClosure. It
 * passes the closure to SingleClickAspect, which decides whether handleClick runs.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StackBarChartTitleClickListener implements View.OnClickListener {

    /**
     * Assigned once by the static initialiser at class load and shared by all instances.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final StackBarChartHolder holder;

    static{
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("StackBarChartVH.java", StackBarChartTitleClickListener.class);
        clickPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.StackBarChartVH$1", "android.view.View", "v", "", "void"), 130);
    }

    StackBarChartTitleClickListener(StackBarChartHolder holder) {
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // Kept in the same order as handleClick's parameters: listener, view, join point.
            Object[] state = new Object[]{this, view, joinPoint};
            singleClickAspect.arountJoinPoint(new StackBarChartTitleClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(StackBarChartTitleClickListener singleClick, View view, JoinPoint joinPoint) {
        // If no listener is set, the click is dropped.
        if (null != singleClick.holder.listener) {
            singleClick.holder.listener.setValueAt(singleClick.holder.position,singleClick.holder.boardData);
        }
    }

    // rethrows any throwable from the aspect unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
