/*
 * Click handler for one detail-account row; it opens VoucherChartActivity for the row's bean id,
 * with the click routed through SingleClickAspect. onClick builds a JoinPoint from the static part
 * prepared once in the static initializer. It packs the listener, view and join point into a
 * DetailAccountClickClosure and passes that to the aspect's around advice. If the advice proceeds,
 * the closure calls onClickBody. Any Throwable from that chain is rethrown unchanged.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.finance.activity.VoucherChartActivity;
import com.sylarel.enplus.ui.finance.bean.DetailAccountItemBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VoucherChartClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    final DetailAccountBaseItemAdapter adapter;
    final DetailAccountItemBean bean;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DetailAccountBaseItemAdapter.java", VoucherChartClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.finance.adapter.VoucherChartClickListener", "android.view.View", "v", "",
                "void"), 81);
    }

    VoucherChartClickListener(DetailAccountBaseItemAdapter adapter, DetailAccountItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Uses the adapter's context and the bean's id; the view and join point are not read.
     */
    static final void onClickBody(VoucherChartClickListener listener, View view, JoinPoint joinPoint) {
        VoucherChartActivity.start(listener.adapter.context, listener.bean.getId());
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // The click is handed to SingleClickAspect, which decides whether onClickBody runs.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new DetailAccountClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the caught Throwable as-is, without wrapping. The cast to T is unchecked and erased,
     * so checked exceptions pass out of onClick even though it declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
