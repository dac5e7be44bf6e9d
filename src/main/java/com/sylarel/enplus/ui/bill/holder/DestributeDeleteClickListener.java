/*
 * Handles a tap on a distribution row's delete icon. It holds the holder, adapter listener and row
 * data from bind. onClick wraps itself, the view and a new join point in a
 * DestributeViewHolderDeleteClosure and hands the proceeding join point to SingleClickAspect. When
 * the advice proceeds, the closure calls onDeleteClick, which passes the stored data to the
 * adapter listener if one is set.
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

class DestributeDeleteClickListener implements View.OnClickListener {

    /**
     * Filled once at class load and shared by every delete listener for building per-click join
     * points.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final DestributeViewHolder holder;
    final DestributeAdapter.DestributeListener listener;
    final DestributeData data;

    static {
        // Must run before any click, because makeJP would otherwise receive a null static part.
        initStaticPart();
    }

    DestributeDeleteClickListener(DestributeViewHolder holder, DestributeAdapter.DestributeListener listener, DestributeData data) {
        this.holder = holder;
        this.listener = listener;
        this.data = data;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("DestributeViewHolder.java", DestributeDeleteClickListener.class);
        // The signature records a public onClick(View view) returning void on this class.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.DestributeDeleteClickListener", "android.view.View", "view", "", "void"), 67);
    }

    /**
     * Called only through the delete closure; with no adapter listener it does nothing.
     */
    static final void onDeleteClick(DestributeDeleteClickListener clickListener, View view, JoinPoint thisJoinPoint) {
        if (clickListener.listener != null) {
            clickListener.listener.onSelect(clickListener.data);
        }
    }

    // Click is routed through SingleClickAspect, which proceeds to onDeleteClick.
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // A new join point is built on each click, with this listener as both this and target
            // and the view as the argument.
            JoinPoint thisJoinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            Object[] closureArgs = new Object[]{this, view, thisJoinPoint};
            DestributeViewHolderDeleteClosure closure = new DestributeViewHolderDeleteClosure(closureArgs);
            // The state order must stay this, view, join point, because the delete closure casts
            // the slots in that order.
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            singleClickAspect.arountJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Throwables are rethrown as they are, without wrapping, through the generic cast
            // below.
            throw rethrow(throwable);
        }
    }

    /**
     * Because T is inferred as RuntimeException, the compiler accepts rethrowing checked
     * throwables from onClick.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
