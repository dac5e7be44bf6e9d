/*
 * Click listener for one dialog row; it sends the row's bean to the holder's callback. onClick
 * does not call the callback itself. It builds an AspectJ join point and passes a closure of the
 * listener, view and join point to SingleClickAspect's around advice. The private performClick,
 * reached through the static performClick, then calls holder.listener with the bean.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

class IntervalDialogClickListener implements View.OnClickListener {

    final IntervalDialogViewHolder holder;
    final AccountIntervalBean bean;

    IntervalDialogClickListener(IntervalDialogViewHolder holder, AccountIntervalBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Builds the runtime join point from the static part set up in the static initializer,
        // with this as both the caller and the target, and v as the only argument.
        JoinPoint joinPoint = Factory.makeJP(performClick_joinPoint, this, this, v);
        try {
            // The Object array holds the listener, the view and the join point, in that order, for
            // the closure.
            SingleClickAspect.aspectOf().arountJoinPoint(new IntervalDialogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchanged, including checked ones, through
            // the unchecked cast in performClick_sneakyThrow.
            throw performClick_sneakyThrow(throwable);
        }
    }

    static final void performClick(IntervalDialogClickListener thiz, View v, JoinPoint joinPoint) {
        thiz.performClick(v);
    }

    /**
     * Assigned once in the static initializer, so it is set before any onClick can run.
     */
    private static JoinPoint.StaticPart performClick_joinPoint;

    static {
        Factory factory = new Factory("IntervalDialogClickListener.java", IntervalDialogClickListener.class);
        // Describes onClick as a method-execution join point on this class, taking one View named
        // v and returning void.
        performClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.holder.IntervalDialogClickListener", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException performClick_sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable goes up as it is. The
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }

    private void performClick(View v) {
        holder.listener.onValueSelected(bean);
    }
}
