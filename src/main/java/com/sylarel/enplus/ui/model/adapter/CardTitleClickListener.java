/*
 * Sends a tap on a card title through SingleClickAspect's around advice instead of running the
 * handler directly. The static block builds one join-point static part for the class. Each onClick
 * packs this listener, the view and a new JoinPoint into a CardTitleClosure. When the aspect runs
 * that closure, onClickBody passes the adapter's groupIndex and an empty string to its
 * IndexedValueHandler.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CardTitleClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;

    final IndexCardAdapter.IndexCardViewHolder viewHolder;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OldIndexCardAdapter.java", CardTitleClickListener.class);
        // Describes the execution of a public void onClick(View v). The aspect can read this
        // through each JoinPoint built in onClick.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.model.adapter.OldIndexCardAdapter$IndexCardVH$1", "android.view.View", "v", "",
                        "void"), 100);
    }

    CardTitleClickListener(IndexCardAdapter.IndexCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Static, so the closure can call it with the listener taken from its state array.
     * clickListener is read at tap time, so a null handler makes the tap do nothing.
     */
    static final void onClickBody(CardTitleClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.viewHolder.adapter.clickListener != null) {
            listener.viewHolder.adapter.clickListener.setValueAt(listener.viewHolder.adapter.groupIndex, "");
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // 点击交由 SingleClickAspect 处理
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the casts in CardTitleClosure.run: listener, view, join point.
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new CardTitleClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so any Throwable from the advice,
     * checked or not, leaves onClick unwrapped. The method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
