/*
 * Click listener set on a holder row that has no SweepView; clicks go through SingleClickAspect
 * instead of calling the handler directly. onClick builds a join point from the static part
 * prepared in the class initializer. It wraps the listener, view and join point in a
 * SweepViewHolderClickClosure and passes that to the aspect's around method. The handler body
 * itself lives in performItemClick, which is reached through the closure's run.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SweepViewHolderClickListener implements View.OnClickListener {

    final SweepViewHolder sweepViewHolder;

    SweepViewHolderClickListener(SweepViewHolder svh) {
        this.sweepViewHolder = svh;
    }

    static final void performItemClick(SweepViewHolderClickListener svhc, View view, JoinPoint joinPoint){
        // Reads the holder's fields at click time, so a recycled holder reports its current
        // position; a negative position or a missing delegate makes the click do nothing.
        if (svhc.sweepViewHolder.moveDelegate != null && svhc.sweepViewHolder.position >= 0) {
            svhc.sweepViewHolder.moveDelegate.onItemClick(svhc.sweepViewHolder.position);
        }
    }

    private static JoinPoint.StaticPart clickStaticPart = null;
    private static void initClickJoinPoint() {
        Factory factory = new Factory("SweepViewHolder.java", SweepViewHolderClickListener.class);
        // Describes onClick as a public method execution that takes one View and returns void; it
        // is built once and reused by the join point made on each click.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolderClickListener", "android.view.View", "view", "", "void"), 121);
    }

    static {
        initClickJoinPoint();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint arountJoinPoint = new SweepViewHolderClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            singleClickAspect.arountJoinPoint(arountJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the throwable unchanged without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

}
