/*
 * Listener for cells that are not highlighted, which reports the cell's visible text. onClick
 * builds a runtime join point from the static part made once in the static initializer. It packs
 * this handler, the view and the join point into a ReportClickClosure, and hands the linked
 * ProceedingJoinPoint to SingleClickAspect. handleClick is the static body that passes the
 * TextView's current text to the adapter's listener. Any throwable from the aspect is rethrown
 * without being wrapped.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReportClickHandler implements View.OnClickListener{
    /**
     * Shared static part, set once when the class is initialized.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ReportTableAdapter adapter;
    /**
     * The cell view itself. Its text is read at click time, so it reflects whatever getChildView
     * last wrote into this view.
     */
    final TextView textView;

    static{
        initJoinPoint();
    }

    ReportClickHandler(ReportTableAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure state order (handler, view, join point) must match ReportClickClosure's
            // expected casts.
            ProceedingJoinPoint  ajcJoinPoint = new ReportClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.arountJoinPoint(ajcJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("VHTableAdapter.java", ReportClickHandler.class);
        // Gives the join point the signature of this class's onClick(View), so the aspect sees
        // this handler's method.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.adapter.ReportClickHandler", "android.view.View", "v", "", "void"), 215);

    }


    static final void handleClick(ReportClickHandler handler, View view, JoinPoint joinPoint) {
        if (handler.adapter.listener != null) {
            // With no listener set, the click does nothing. The text is converted with toString
            // because getText returns a CharSequence.
            handler.adapter.listener.onTextClick(handler.textView.getText().toString());
        }

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
