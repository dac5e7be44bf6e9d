/*
 * Handles taps on the percent chart's title. onClick wraps the click in an AspectJ join point and
 * hands it to SingleClickAspect together with a StackBarPercentTitleClickClosure. When the closure
 * runs, it calls onClick_aroundBody0, which passes the holder's current board to the
 * IndexedValueHandler's setValueAt at its picture index. The static pointcut describing onClick is
 * built once when the class loads, and every click reuses it.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 标题点击
 */
class StackBarPercentTitleClickListener implements View.OnClickListener {
    final StackBarPercentChartVH outer;
    /**
     * Set by the static block below before any instance exists, so makeJP always receives a built
     * static part.
     */
    private static JoinPoint.StaticPart clickPointcut=null;
    static {
        initPointcut();
    }
    private static void initPointcut() {
        Factory factory=new Factory("StackBarPercentChartVH.java",StackBarPercentTitleClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.StackBarPercentTitleClickListener", "android.view.View", "v", "", "void"), 124);
    }
    StackBarPercentTitleClickListener(StackBarPercentChartVH outer) {
        // The holder whose clickListener, picIndex and currentBoard are read on each click.
        this.outer = outer;
    }
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The join point carries this listener and the view; the aspect chooses whether the
            // body runs through StackBarPercentTitleClickClosure.
            JoinPoint joinPoint = Factory.makeJP(clickPointcut,this, this, v);
            SingleClickAspect inst=SingleClickAspect.aspectOf();
            inst.arountJoinPoint(new StackBarPercentTitleClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable thrown by the aspect or the body leaves onClick as it is, without
            // wrapping.
            throw rethrow(throwable);
        }
    }
    static final void onClick_aroundBody0(StackBarPercentTitleClickListener listener, View v, JoinPoint jp){
        // Does nothing without a handler; otherwise it sends setValueAt with picIndex and the
        // holder's current board.
        if (listener.outer.clickListener != null) {
            listener.outer.clickListener.setValueAt( listener.outer.picIndex,listener.outer.currentBoard );
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, propagate; the return
     * type exists only so that callers can write throw rethrow(...).
     */
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable x) throws T {
        throw (T)x;
    }
}
