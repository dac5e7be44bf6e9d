/*
 * Click listener for the line chart's title that runs its body through SingleClickAspect instead
 * of directly. Each onClick builds a join point from the static part prepared once when the class
 * loads. It then packs itself, the view and that join point into a TitleClickClosure and passes
 * the linked closure to the aspect's arountJoinPoint. When the closure's run method is invoked, it
 * calls onClick_aroundBody.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final LineChartHolder holder;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("LineChartVH.java", TitleClickListener.class);
        // The static part is built once per class load and shared by every instance; onClick reads
        // it, so it must exist before the first click.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.adapter.LineChartVH$1",
                        "android.view.View", "v", "", "void"), 118);
    }

    TitleClickListener(LineChartHolder holder) {
        this.holder = holder;
    }

    // Click body, run through the single-click aspect
    static final void onClick_aroundBody(TitleClickListener clickListener, View v, JoinPoint joinPoint) {
        // The body reports the holder's current position and board bean to the holder's
        // IndexedValueHandler through setValueAt; with no handler set, the click does nothing.
        if (clickListener.holder.listener != null) {
            clickListener.holder.listener.setValueAt(clickListener.holder.position, clickListener.holder.boardBean);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            TitleClickClosure closure = new TitleClickClosure(new Object[]{this, v, joinPoint});
            singleClickAspect.arountJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows the aspect's throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
