/*
 * Handles a tap on one CommonDsAdapter row: onClick wraps the call in a JoinPoint and a
 * CommonDsClickClosure and hands them to SingleClickAspect, and the selection toggles in
 * onItemClick only when the aspect runs that closure.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class CommonDsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CommonDsAdapter adapter;
    final int position;

    static {
        // The join-point description of onClick is built once per class and reused for every
        // click.
        Factory factory = new Factory("CommonDsAdapter.java", CommonDsClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.adapter.CommonDsClickListener", "android.view.View", "v", "", "void"), 131);
    }

    CommonDsClickListener(CommonDsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = v;
            args[2] = joinPoint;
            aspect.arountJoinPoint(new CommonDsClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect leaves unchanged: the unchecked generic cast in
            // rethrow lets checked exceptions pass without wrapping, and its return type only lets
            // this line end in a throw.
            throw rethrow(throwable);
        }
    }

    static final void onItemClick(CommonDsClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.toggleSelection(listener.position);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
