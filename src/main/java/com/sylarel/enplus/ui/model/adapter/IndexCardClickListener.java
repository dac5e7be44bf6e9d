/*
 * Handles taps on a card's name by routing them through SingleClickAspect as around advice.
 * onClick builds a join point from the static part made when the class loads. It packs listener,
 * view and join point into an IndexCardClickClosure and passes that to the aspect. When the aspect
 * proceeds, onCardClicked sends an empty string for the adapter's groupIndex to its dataListener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Name click handler. The body runs through SingleClickAspect as an around advice, with
 * IndexCardClickClosure carrying the listener, view and join point.
 */
class IndexCardClickListener implements View.OnClickListener {

    /**
     * Gives onCardClicked access to the outer adapter's dataListener and groupIndex.
     */
    final ChartIndexCardAdapter.IndexCardViewHolder holder;

    IndexCardClickListener(ChartIndexCardAdapter.IndexCardViewHolder holder){
            this.holder = holder;
        }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The closure's args must stay in the order listener, view, join point, the order
            // IndexCardClickClosure.run casts them in.
            aspect.arountJoinPoint(new IndexCardClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, propagates unchanged rather than
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Assigned once by the static initializer below, before any onClick can run.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint(){
        Factory factory = new Factory("IndexCardAdapter.java", IndexCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.adapter.IndexCardAdapter$IndexCardVH$1", "android.view.View", "v", "", "void"),133);
    }

    static {
        initJoinPoint();
    }

    /**
     * Does nothing when the adapter has no data listener; otherwise it clears the value at the
     * adapter's groupIndex by passing "".
     */
    static final void onCardClicked(IndexCardClickListener listener, View v, JoinPoint joinPoint){
        if(listener.holder.adapter.dataListener != null){
            listener.holder.adapter.dataListener.setValueAt(listener.holder.adapter.groupIndex,"");
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
