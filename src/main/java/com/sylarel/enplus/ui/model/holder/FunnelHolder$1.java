package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the chart title. The click goes through SingleClickAspect, which decides
 * whether runFilterClick runs.
 */
class FunnelHolder$1 implements View.OnClickListener {


    final FunnelHolder holder;
    FunnelHolder$1(FunnelHolder holder) {
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // clickJoinPoint is built in the static block, so it is ready before any click.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new ClickClosure12(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes checked throwables from the aspect on without wrapping them.
            throw rethrow(throwable);
        }
    }

    /**
     * The real title-click action: sends this chart's position and board to setValueAt.
     */
    static final void runFilterClick(FunnelHolder$1 regionVH$1, View v, JoinPoint joinPoint) {
        if (regionVH$1.holder.actionListener != null) {
            regionVH$1.holder.actionListener.setValueAt(regionVH$1.holder.position, regionVH$1.holder.boardBean9);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void createStaticPart() {
        Factory fact = new Factory("FunnelVH.java", FunnelHolder$1.class);
        clickJoinPoint = fact.makeSJP("method-execution", fact.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.FunnelVH$1", "android.view.View", "v", "", "void"), 117);
    }

    static {
        createStaticPart();
    }
}
