/*
 * Holds the activity, option labels and name view given at construction, and on a tap passes them
 * to the activity's showSwitchDialog. Each tap first builds an AspectJ join point and hands a
 * closure to SingleClickAspect's around advice, and the work happens in the static handleClick
 * only if the advice proceeds.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of the first path item of the attendance report (the report mode): opens the
 * mode dialog. Calls go through SingleClickAspect so repeated taps are filtered.
 */
class AttendanceReportItemClickHandler implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // The onClick(View) static part is built once, when the class loads, and is shared by
        // every click.
        Factory factory = new Factory("AttendanceReportActivity.java", AttendanceReportItemClickHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.AttendanceReportItemClickHandler", "android.view.View", "v", "", "void"), 1);
    }

    private final AttendanceReportActivity activity;
    private final String[] options;
    private final TextView nameTv;

    AttendanceReportItemClickHandler(AttendanceReportActivity activity, String[] options, TextView nameTv) {
        this.activity = activity;
        this.options = options;
        this.nameTv = nameTv;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            // The closure's state is this handler, the view and the join point, in the order that
            // AttendanceReportItemClickClosure reads them.
            SingleClickAspect.aspectOf().arountJoinPoint(new AttendanceReportItemClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(AttendanceReportItemClickHandler handler, View v, JoinPoint joinPoint) {
        // Uses only the stored fields; the clicked view and the join point are not read.
        handler.activity.showSwitchDialog(handler.options, handler.nameTv);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
