package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure that runs the advised click body of ReportClickHandler; state holds the
 * handler, the clicked View and the JoinPoint, in that order.
 */
public class ReportClickClosure extends AroundClosure {

    public ReportClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ReportClickHandler.handleClick((ReportClickHandler) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
