package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the relevance icon. Through SingleClickAspect, it forwards to
 * onClick_aroundBody0.
 */
class SelectRelevanceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ ModelSelectView this$0;

    SelectRelevanceClickListener(ModelSelectView view) {
        this.this$0 = view;
    }

    static {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("ModelSelectView.java", SelectRelevanceClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.modelviews.SelectRelevanceClickListener", "android.view.View", "v", "", "void"), 216);
    }

    static final void onClick_aroundBody0(SelectRelevanceClickListener listener, View v, JoinPoint joinPoint) {
        BaseModelView.RelevanceListener relevanceListener;
        String detailIndex;
        String operateType;
        // The subset index takes priority over the detail index. With neither, nothing is
        // reported. The operation is "add" when editable and "detail" otherwise.
        if (listener.this$0.relevanceListener != null) {
            if (!TextUtils.isEmpty(listener.this$0.container.getSubsetIndex())) {
                operateType = listener.this$0.container.isEditRight() ? "add" : "detail";
                relevanceListener = listener.this$0.relevanceListener;
                detailIndex = listener.this$0.container.getSubsetIndex();
            } else if (!TextUtils.isEmpty(listener.this$0.container.getDetailIndex())) {
                operateType = listener.this$0.container.isEditRight() ? "add" : "detail";
                relevanceListener = listener.this$0.relevanceListener;
                detailIndex = listener.this$0.container.getDetailIndex();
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
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
            // The click runs inside the SingleClick aspect, which decides whether the body
            // executes.
            SingleClickAspect.aspectOf().arountJoinPoint(new ModelSelectViewInnerClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // This throws the original checked or unchecked throwable without wrapping it. The cast is
        // unchecked.
        throw (T) thrown;
    }
}
