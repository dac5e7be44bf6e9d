/*
 * Handles clicks on ModelSelectView's relevance icon. onClick hands the listener, the view and a
 * join point to SingleClickAspect's around advice, and onClick_aroundBody0 holds the relevance
 * logic.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectRelevanceClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * The select view whose container and relevanceListener the click reads.
     */
    final ModelSelectView selectView;

    SelectRelevanceClickListener(ModelSelectView view) {
        this.selectView = view;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ModelSelectView.java", SelectRelevanceClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.modelviews.SelectRelevanceClickListener", "android.view.View", "v", "", "void"), 216);
    }

    /**
     * Nothing happens without a relevanceListener, or when the field has neither a subset index
     * nor a detail index.
     */
    static final void onClick_aroundBody0(SelectRelevanceClickListener listener, View v, JoinPoint joinPoint) {
        BaseModelView.RelevanceListener relevanceListener;
        String detailIndex;
        String operateType;
        // The subset index is preferred over the detail index; the operation is "add" when
        // editable and "detail" otherwise.
        if (listener.selectView.relevanceListener != null) {
            if (!TextUtils.isEmpty(listener.selectView.container.getSubsetIndex())) {
                operateType = listener.selectView.container.isEditRight() ? "add" : "detail";
                relevanceListener = listener.selectView.relevanceListener;
                detailIndex = listener.selectView.container.getSubsetIndex();
            } else if (!TextUtils.isEmpty(listener.selectView.container.getDetailIndex())) {
                operateType = listener.selectView.container.isEditRight() ? "add" : "detail";
                relevanceListener = listener.selectView.relevanceListener;
                detailIndex = listener.selectView.container.getDetailIndex();
            } else {
                return;
            }
            relevanceListener.onRelevanceChanged(operateType, detailIndex);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // The closure receives the listener, the view and the join point, in that order.
            SingleClickAspect.aspectOf().arountJoinPoint(new ModelSelectViewInnerClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
