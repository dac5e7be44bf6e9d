/*
 * Handles clicks on the pie card's title by sending them through SingleClickAspect's around advice
 * instead of running the handler directly. onClick packs itself, the view and a new join point
 * into a PieTitleClickClosure. When the advice proceeds, the closure's run calls onClickBody,
 * which passes the holder's position and board bean to the callback's setValueAt.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PieTitleClickListener implements View.OnClickListener{
    /**
     * Built once in the static initializer and reused by every join point this listener creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final RingPieChartViewHolder holder;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RingPieCharVH.java", PieTitleClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.RingPieCharVH$1", "android.view.View", "v", "", "void"), 104);
    }

    PieTitleClickListener(RingPieChartViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Reads holder fields when the advice proceeds, not when the click happened, so position
     * reflects the holder's current value.
     */
    static final void onClickBody(PieTitleClickListener clickListener, View view, JoinPoint joinPoint) {
        if(clickListener.holder.listener != null){
            clickListener.holder.listener.setValueAt(clickListener.holder.position, clickListener.holder.boardBean);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.arountJoinPoint(new PieTitleClickClosure(state).linkClosureAndJoinPoint(69648));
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
