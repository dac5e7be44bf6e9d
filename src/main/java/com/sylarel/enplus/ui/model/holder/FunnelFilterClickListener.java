/*
 * Handles clicks on the funnel's filter view by passing each one through SingleClickAspect instead
 * of acting at once. onClick packs itself, the view and a join point into a
 * FunnelFilterClickClosure. When the aspect lets the click proceed, the closure calls
 * runFilterClick, which hands the holder's current position and board to its handler through
 * updateValueAt.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FunnelFilterClickListener implements View.OnClickListener {


    final FunnelHolder holder;
    FunnelFilterClickListener(FunnelHolder holder) {
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new FunnelFilterClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // arountJoinPoint may throw any Throwable, which onClick cannot declare; rethrow
            // passes it on unchanged.
            throw rethrow(throwable);
        }
    }

    static final void runFilterClick(FunnelFilterClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.holder.actionListener != null) {
            listener.holder.actionListener.updateValueAt(listener.holder.position, listener.holder.currentBoard);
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
        Factory fact = new Factory("FunnelVH.java", FunnelFilterClickListener.class);
        clickJoinPoint = fact.makeSJP("method-execution", fact.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.FunnelFilterClickListener", "android.view.View", "v", "", "void"), 126);
    }

    static {
        createStaticPart();
    }
}
