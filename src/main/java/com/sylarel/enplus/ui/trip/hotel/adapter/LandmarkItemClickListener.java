/*
 * Click handler for one landmark row. It sends each click through SingleClickAspect, and only if
 * the aspect proceeds does the adapter's listener get the row's bean. onClick builds a join point
 * from the static part made once in the static initializer and packs this, the view and that join
 * point into a LandmarkClickClosure. The closure's run then calls handleClick.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LandmarkItemClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * The adapter is kept, not its listener, so handleClick reads whatever listener the adapter
     * holds when the click happens.
     */
    final LandmarkAdapter adapter;
    final LandmarkBean bean;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("LandmarkAdapter.java", LandmarkItemClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.hotel.adapter.LandmarkItemClickListener",
                        "android.view.View", "view", "", "void"), 66);
    }

    LandmarkItemClickListener(LandmarkAdapter adapter, LandmarkBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Reached only through LandmarkClickClosure.run; a null adapter listener makes the click a
     * no-op.
     */
    static final void handleClick(LandmarkItemClickListener clickListener, View view, JoinPoint joinPoint) {
        if (clickListener.adapter.listener != null) clickListener.adapter.listener.onLandmarkSelected(clickListener.bean);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // the click is routed through the single-click aspect
            aspect.arountJoinPoint(new LandmarkClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, including a checked one, pass out of onClick
     * without being declared or wrapped; the RuntimeException return type only lets the caller
     * write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
