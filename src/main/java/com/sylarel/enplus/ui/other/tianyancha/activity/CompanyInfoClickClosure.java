package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven click handler with the captured activity, view and join point.
 */
public class CompanyInfoClickClosure extends AroundClosure {
    public CompanyInfoClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Runs in place of the original click logic. It ignores the args passed in and uses only the
     * state captured when the closure was built.
     */
    @Override
    public Object run(Object[] args) {
        // The order is fixed: index 0 is the activity, 1 is the view, 2 is the join point. The
        // casts fail if the array is built in any other order.
        Object[] state = this.state;
        ((TycCompanyInfoActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
