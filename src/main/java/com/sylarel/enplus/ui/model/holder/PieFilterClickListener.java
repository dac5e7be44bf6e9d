/*
 * Handles clicks on the pie card's filter view by sending them through SingleClickAspect's around
 * advice instead of running the handler directly. onClick packs itself, the view and a new join
 * point into a PieFilterClickClosure. When the advice proceeds, the closure's run calls
 * onClickBody, which passes the holder's position and board bean to the holder's callback.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PieFilterClickListener implements View.OnClickListener{
    /**
     * Built once in the static initializer and reused by every join point this listener creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final RingPieChartViewHolder holder;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RingPieCharVH.java", PieFilterClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.RingPieCharVH$2", "android.view.View", "v", "", "void"), 113);
    }

    PieFilterClickListener(RingPieChartViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Reads holder fields when the advice proceeds, not when the click happened, so position
     * reflects the holder's current value.
     */
    static final void onClickBody(PieFilterClickListener clickListener, View view, JoinPoint joinPoint) {
        if(clickListener.holder.listener != null){
            clickListener.holder.listener.updateValueAt(clickListener.holder.position, clickListener.holder.boardBean);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.arountJoinPoint(new PieFilterClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws any Throwable unchecked: T is erased, so the cast does nothing at runtime and checked
     * exceptions from the advice leave onClick undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
