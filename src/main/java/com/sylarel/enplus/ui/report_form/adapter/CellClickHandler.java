/*
 * Click listener for a clickable report cell that sends each click through SingleClickAspect
 * before the cell is reported. The static initializer builds one shared static join point part.
 * Each onClick turns that part into a runtime join point, packs this handler, the view and that
 * join point into a CellClickClosure, and passes the linked ProceedingJoinPoint to the aspect. The
 * listener's onCellClick is reached only through the closure's run, which calls handleClick. Any
 * throwable coming out of the aspect is rethrown without being wrapped.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CellClickHandler implements View.OnClickListener {

    /**
     * Shared by every instance and set once by the static initializer, so it is ready before any
     * onClick can run.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ReportTableAdapter adapter;
    final TableContantBean bean;
    final int position;

    static {
        initJoinPoint();
    }

    CellClickHandler(ReportTableAdapter adapter, TableContantBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The array order handler, view, join point is the order CellClickClosure.run casts
            // back by index.
            ProceedingJoinPoint  ajcJoinPoint = new CellClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.arountJoinPoint(ajcJoinPoint);
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw is never reached; its only purpose is to
            // let the compiler treat this line as leaving the method.
            throw sneakyThrow(throwable);
        }

    }

    private static void initJoinPoint() {
        Factory factory = new Factory("VHTableAdapter.java", CellClickHandler.class);
        // Describes onClick(View v) on this class, so the join point the aspect receives carries
        // this handler's method signature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.adapter.CellClickHandler", "android.view.View", "v", "", "void"), 205);

    }


    static final void handleClick(CellClickHandler handler, View v, JoinPoint joinPoint) {
        if (handler.adapter.listener != null) {

            // The header is looked up by this cell's column position in the adapter's current
            // headers list. A list swapped in by setData is therefore the one used.
            handler.adapter.listener.onCellClick(handler.adapter.reportType, handler.bean, handler.adapter.headers.get(handler.position));
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
