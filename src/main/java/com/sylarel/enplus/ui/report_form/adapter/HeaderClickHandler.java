/*
 * Click listener for a sortable column header that routes each click through SingleClickAspect.
 * onClick builds a runtime join point from the static part prepared in the static initializer. It
 * wraps this handler, the view and that join point in a HeaderClickClosure, and gives the linked
 * ProceedingJoinPoint to the aspect. The header update and the onHeaderClick callback happen only
 * when the closure's run reaches handleClick.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderClickHandler implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all header handlers.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ReportTableAdapter adapter;
    /**
     * Column index into the adapter's headers list, fixed when getGroupView attaches this handler.
     */
    final int position;

    static{
        initJoinPoint();
    }

    HeaderClickHandler(ReportTableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // HeaderClickClosure.run casts its state array by index in exactly this order.
            ProceedingJoinPoint  ajcJoinPoint = new HeaderClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.arountJoinPoint(ajcJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("VHTableAdapter.java", HeaderClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.adapter.HeaderClickHandler", "android.view.View", "view", "", "void"), 139);

    }


    static final void handleClick(HeaderClickHandler handler, View view, JoinPoint joinPoint) {
        if (handler.adapter.listener != null) {

            // Sets the icon flag only when a listener exists. The next getGroupView for this
            // column then draws the a16_xx icon for sort 2 or a16_xs for sort 1.
            handler.adapter.headers.get(handler.position).setShowIcon(true);
            // The flag is set before the callback so that a rebuild the listener triggers already
            // shows the icon.
            handler.adapter.listener.onHeaderClick(handler.position);
        }

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
