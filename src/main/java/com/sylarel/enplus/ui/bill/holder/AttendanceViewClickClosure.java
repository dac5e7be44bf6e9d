/*
 * Around-closure that calls BillAttendanceView.onClickAdvice with the view, the clicked View and
 * the JoinPoint taken from state indexes 0 to 2. It ignores args and returns null.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttendanceViewClickClosure extends AroundClosure {
    public AttendanceViewClickClosure(Object[] state) {
        super(state);
    }

    @Override public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        BillAttendanceView.onClickAdvice((BillAttendanceView) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
