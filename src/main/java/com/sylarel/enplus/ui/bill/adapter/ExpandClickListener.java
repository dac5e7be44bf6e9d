/*
 * Click listener for a bill row's content area that reports the row position to BillOverAdapter's
 * listener as an expand request. onClick does not call that listener itself: it packs itself, the
 * view and a join point into an ExpandClickClosure and passes it to SingleClickAspect's around
 * advice. runExpandClick, and so onExpand, runs only when that advice runs the closure.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExpandClickListener implements View.OnClickListener{
    /**
     * Built once by the static initializer before any click, and used in every join point that
     * onClick creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final BillOverAdapter adapter;
    final int position;

    static {
        initStaticPart();
    }

    ExpandClickListener(BillOverAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    static final void runExpandClick(ExpandClickListener clickListener, View view, JoinPoint joinPoint) {
        // A null listener on the adapter turns the click into a no-op.
        if (clickListener.adapter.listener!=null){
            clickListener.adapter.listener.onExpand(clickListener.position);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // 点击通过 SingleClickAspect 切面执行
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new ExpandClickClosure(new Object[]{this, view, Factory.makeJP(onClickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchanged, checked ones included, without
            // wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it compiles without a checked declaration and throws the
        // original object.
        throw (T) thrown;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BillOverAdapter.java", ExpandClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.ExpandClickListener", "android.view.View", "view", "", "void"), 93);
    }
}
