/*
 * Adapts a SalaryFilterActivity click to AspectJ's AroundClosure. run ignores its args, calls
 * OnClick on the activity in state[0] with the View in state[1], and returns null.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalaryFilterClosure extends AroundClosure {
    public SalaryFilterClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((SalaryFilterActivity) state[0]).OnClick((View) state[1]);
        return null;
    }
}
