/*
 * Runs SignPersonReportActivity.onRangeLayoutClick for AspectJ around advice. The state array must
 * hold the activity, the clicked View and the JoinPoint in that order, because run casts them by
 * position; it returns null.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignPersonReportClickClosure extends AroundClosure {
    public SignPersonReportClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignPersonReportActivity.onRangeLayoutClick((SignPersonReportActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
