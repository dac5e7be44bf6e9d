/*
 * Handles clicks on one AddressTipAdapter row, running the body as around advice of
 * SingleClickAspect. onClick builds a join point from the shared static part, packs this listener,
 * the view and the join point into a TipClickClosure, and passes the linked join point to the
 * aspect. TipClickClosure.run then calls onClickAction to deliver the row's Tip to the adapter's
 * OnTipClickListener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddressTipItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final AddressTipAdapter adapter;
    final int position;

    static {
        initStaticPart();
    }

    /**
     * Called once from the static initializer; the resulting static part is shared by all clicks
     * of all instances.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("AddressPoiNoBackgroundAdapter.java", AddressTipItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.adapter.AddressPoiNoBackgroundAdapter$1", "android.view.View", "view", "", "void"), 55);
    }

    AddressTipItemClickListener(AddressTipAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Skips the callback when there is no listener or the tips list is null or empty; otherwise it
     * indexes the list with the position captured at bind time.
     */
    static final void onClickAction(AddressTipItemClickListener clickListener, View view, JoinPoint joinPoint) {
        if(clickListener.adapter.listener!=null&&clickListener.adapter.tips!=null&& !clickListener.adapter.tips.isEmpty()){
            clickListener.adapter.listener.onTipClick(clickListener.adapter.tips.get(clickListener.position));
        }
    }

    // the click body runs through the SingleClick aspect
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // linkClosureAndJoinPoint returns a ProceedingJoinPoint whose proceed invokes the
            // closure's run, so the body runs only if the aspect proceeds.
            aspect.arountJoinPoint(new TipClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
