/*
 * Click listener for the filter view of StackHorizontalBarChartHolder. onClick does not act
 * directly. It builds a JoinPoint from the static part prepared at class load and gives
 * SingleClickAspect's around advice a StackBarFilterClickClosure holding this listener, the view
 * and that join point. When the advice proceeds through the closure, handleClick asks the holder's
 * IndexedValueHandler, if one is set, to update the value at the holder's current position with
 * its current board.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StackBarFilterClickListener implements android.view.View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;
    final StackHorizontalBarChartHolder holder;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so clickJoinPoint is set before any onClick builds a
     * join point from it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("StackHorizntalBarChartVH.java", StackBarFilterClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.StackHorizntalBarChartVH$2", "android.view.View", "v", "", "void"), 140);
    }

    StackBarFilterClickListener(StackHorizontalBarChartHolder baseboardchartholder) {
        this.holder = baseboardchartholder;
    }

    static final void handleClick(StackBarFilterClickListener clickListener, View view, JoinPoint joinPoint) {
        // The handler is read at click time, so a callback set after construction still gets the
        // click; with none set the click does nothing.
        if (clickListener.holder.listener != null) {
            clickListener.holder.listener.updateValueAt(clickListener.holder.position, clickListener.holder.currentBoard);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object state[] = {
                    this, view, joinPoint
            };
            aspect.arountJoinPoint(new StackBarFilterClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 将受检异常原样抛出，无需声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
