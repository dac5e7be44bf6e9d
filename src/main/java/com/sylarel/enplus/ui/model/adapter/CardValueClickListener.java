/*
 * Sends a tap on a whole card through SingleClickAspect's around advice instead of handling it
 * inline. The static block builds one join-point static part for the class. Each onClick wraps
 * this listener, the view and a new JoinPoint in a CardValueClosure. When the aspect runs that
 * closure, onClickBody hands the adapter's groupData to its GroupDataListener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CardValueClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;

    final IndexCardAdapter.IndexCardViewHolder viewHolder;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OldIndexCardAdapter.java", CardValueClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.model.adapter.OldIndexCardAdapter$IndexCardVH$2", "android.view.View", "v", "",
                        "void"), 109);
    }

    CardValueClickListener(IndexCardAdapter.IndexCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Static, so CardValueClosure can call it from its state array. moreListener and groupData are
     * read when the tap happens, so a later setMoreListener call still takes effect, and a null
     * listener ignores the tap.
     */
    static final void onClickBody(CardValueClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.viewHolder.adapter.moreListener != null) {
            listener.viewHolder.adapter.moreListener.onGroupDataChanged(listener.viewHolder.adapter.groupData);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // 点击交由 SingleClickAspect 处理
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // These indices are cast back in CardValueClosure.run, so the order listener, view,
            // join point must not change.
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new CardValueClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The generic throws clause lets checked throwables from the advice pass out of onClick
     * unwrapped. The method always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
