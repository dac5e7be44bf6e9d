/*
 * Listener attached to every cell of a locked attendance-detail or fixed-total report, which
 * reports the cell's whole row. onClick turns the static join point part, built once in the static
 * initializer, into a runtime join point. It wraps this handler, the view and that join point in a
 * RowClickClosure and gives the linked ProceedingJoinPoint to SingleClickAspect. The row reaches
 * the listener only when the closure's run calls handleClick. Any throwable from the aspect is
 * rethrown without being wrapped.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RowClickHandler implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ReportTableAdapter adapter;
    /**
     * Row index into adapter.rows, fixed when getChildView attaches this handler.
     */
    final int position;

    static{
        initJoinPoint();
    }

    RowClickHandler(ReportTableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // RowClickClosure.run expects handler, view and join point at indices 0, 1 and 2.
            ProceedingJoinPoint  ajcJoinPoint = new RowClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.arountJoinPoint(ajcJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("VHTableAdapter.java", RowClickHandler.class);
        // Gives the join point the signature of this class's onClick(View v) for the aspect to
        // inspect.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.adapter.RowClickHandler", "android.view.View", "v", "", "void"), 188);

    }


    static final void handleClick(RowClickHandler handler, View v,JoinPoint joinPoint) {
        if (handler.adapter.listener != null) {
            // The row is fetched from adapter.rows when the click happens. After setData, the
            // stored position indexes the new list.
            handler.adapter.listener.onRowClick(handler.adapter.reportType, handler.adapter.rows.get(handler.position));
        }

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
