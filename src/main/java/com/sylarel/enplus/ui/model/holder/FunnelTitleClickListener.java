/*
 * Routes chart-title clicks to the holder's handler. onClick wraps itself, the view and a join
 * point built from clickJoinPoint in a FunnelTitleClickClosure and gives it to the aspect. When
 * the click is allowed through, runTitleClick hands the holder's current position and board to the
 * handler through setValueAt, and does nothing while no handler is set. It matches the filter
 * listener except for that final call.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the chart title. The click goes through SingleClickAspect, which decides
 * whether runTitleClick runs.
 */
class FunnelTitleClickListener implements View.OnClickListener {


    final FunnelHolder holder;
    FunnelTitleClickListener(FunnelHolder holder) {
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new FunnelTitleClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // arountJoinPoint may throw any Throwable, which onClick cannot declare; rethrow
            // passes it on unchanged.
            throw rethrow(throwable);
        }
    }

    static final void runTitleClick(FunnelTitleClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.holder.actionListener != null) {
            listener.holder.actionListener.setValueAt(listener.holder.position, listener.holder.currentBoard);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * The static block below assigns this field. This initializer runs first because it comes
     * earlier in the text, so the null never overwrites the built value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void createStaticPart() {
        Factory fact = new Factory("FunnelVH.java", FunnelTitleClickListener.class);
        clickJoinPoint = fact.makeSJP("method-execution", fact.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.FunnelTitleClickListener", "android.view.View", "v", "", "void"), 117);
    }

    static {
        createStaticPart();
    }
}
