/*
 * Handles taps on the bar-chart board's filter view. onClick builds an AspectJ join point and
 * passes it, wrapped in a BarChartDetailClosure, to SingleClickAspect's around advice. handleClick
 * runs only when that advice proceeds through the closure, and then asks the owner's callback to
 * update the value at the owner's position with its board bean.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarChartDetailClickListener implements View.OnClickListener {
    final BarChartVH owner;

    BarChartDetailClickListener(BarChartVH owner) {
        this.owner = owner;
    }

    /**
     * Static join-point descriptor, filled once by the static initializer before any click can
     * arrive; each onClick pairs it with this listener and the clicked view.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BarChartVH.java", BarChartDetailClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.adapter.BarChartVH$2", "android.view.View", "", "", "void"), 124);
    }

    static final void handleClick(BarChartDetailClickListener barChartDetailClickListener, View view, JoinPoint joinPoint) {
        // Without a callback the click has no effect.
        if (barChartDetailClickListener.owner.boardListener != null) {
            barChartDetailClickListener.owner.boardListener.updateValueAt(barChartDetailClickListener.owner.position, barChartDetailClickListener.owner.boardBean);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The join point, the listener and the view are packed into the closure so the advice can
        // run the real work later through run.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BarChartDetailClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Rethrows whatever the advice throws, unchanged; the unchecked generic cast lets checked
     * exceptions pass through onClick, which declares none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
