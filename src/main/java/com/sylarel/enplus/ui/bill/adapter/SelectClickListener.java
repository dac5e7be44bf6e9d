/*
 * Click listener for a bill row's select area that reports the row position to BillOverAdapter's
 * listener as a select request. onClick wraps itself, the clicked view and a new join point in a
 * SelectClickClosure and gives it to SingleClickAspect's around advice. runSelectClick, and with
 * it onSelect, runs only when the advice runs that closure.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectClickListener implements View.OnClickListener{
    /**
     * Set once by the static initializer when the class loads, and reused for the join point of
     * every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The position is fixed when the listener is made; BillOverAdapter makes a new listener on
     * each bind, so the position matches the row that view currently shows.
     */
    final BillOverAdapter adapter;
    final int position;

    static {
        initStaticPart();
    }

    SelectClickListener(BillOverAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    static final void runSelectClick(SelectClickListener clickListener, View view, JoinPoint joinPoint) {
        // When the adapter has no listener, the click is dropped.
        if (clickListener.adapter.listener!=null){
            clickListener.adapter.listener.onSelect(clickListener.position);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // 点击通过 SingleClickAspect 切面执行
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new SelectClickClosure(new Object[]{this, view, Factory.makeJP(onClickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, leaves onClick unchanged and
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original Throwable is thrown as is.
        throw (T) thrown;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BillOverAdapter.java", SelectClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.SelectClickListener", "android.view.View", "view", "", "void"), 139);
    }
}
