/*
 * Click handler for the check icon of a base-data row, placed behind SingleClickAspect. onClick
 * wraps the call in a ModelBasedataClickClosure, and the aspect's around advice decides whether
 * onClickBody runs. onClickBody passes the row's map item, element 0 of the array given to
 * refreshView, to the holder's selectListener.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModelBasedataCheckClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances as the join-point
     * description for onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ModelBasedataViewHolder holder;
    final Object[] params;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("ModelBasedataHodler.java", ModelBasedataCheckClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.ModelBasedataHodler$1",
                "android.view.View", "v", "", "void"), 67);
    }

    ModelBasedataCheckClickListener(ModelBasedataViewHolder holder, Object[] params) {
        this.holder = holder;
        this.params = params;
    }

    static final void onClickBody(ModelBasedataCheckClickListener listener, View view, JoinPoint point) {
        // selectListener is read from the holder at click time, so the click reaches the callback
        // from the latest refreshView of that holder.
        listener.holder.selectListener.onResult(listener.params[0]);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.arountJoinPoint(new ModelBasedataClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable from the advice as-is, without declaring checked exceptions
            // on onClick.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
