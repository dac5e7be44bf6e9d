/*
 * Handles a tap on a distribution row's content area. Each listener keeps the holder, adapter
 * listener and row data it was built with. onClick builds a join point from the shared static
 * part, packs itself, the view and the join point into a DestributeViewHolderContentClosure, and
 * passes the linked proceeding join point to SingleClickAspect. When the advice proceeds, the
 * closure calls onItemClick, which reports the stored data to the adapter listener if one exists.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.adapter.DestributeAdapter;
import com.sylarel.enplus.ui.bill.bean.DestributeData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DestributeContentClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and shared by every instance; makeJP reads it on each
     * click.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final DestributeViewHolder holder;
    final DestributeAdapter.DestributeListener listener;
    final DestributeData data;

    static {
        // Runs at class load, so staticPart is filled before any instance can receive a click.
        initStaticPart();
    }

    DestributeContentClickListener(DestributeViewHolder holder, DestributeAdapter.DestributeListener listener, DestributeData data) {
        this.holder = holder;
        this.listener = listener;
        this.data = data;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("DestributeViewHolder.java", DestributeContentClickListener.class);
        // Describes onClick as a public void method taking one View named view, which is the
        // signature the aspect sees.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.DestributeContentClickListener", "android.view.View", "view", "", "void"), 75);
    }

    /**
     * Target of the closure; a null adapter listener turns the click into a no-op.
     */
    static final void onItemClick(DestributeContentClickListener clickListener, View view, JoinPoint thisJoinPoint) {
        if (clickListener.listener != null) {
            clickListener.listener.onDelete(clickListener.data);
        }
    }

    // Click is routed through SingleClickAspect, which proceeds to onItemClick.
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // The listener serves as both this and target, and the view is the only argument.
            JoinPoint thisJoinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = new Object[]{this, view, thisJoinPoint};
            DestributeViewHolderContentClosure closure = new DestributeViewHolderContentClosure(closureArgs);
            // The closure's state must stay this, view, join point, because the content closure
            // casts the slots in that order.
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            singleClickAspect.arountJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, checked or not, leave onClick, which
            // cannot declare checked exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast compiles and the
     * original throwable propagates unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
