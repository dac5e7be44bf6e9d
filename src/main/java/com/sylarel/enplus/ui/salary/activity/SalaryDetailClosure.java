/*
 * Adapts a SalaryDetailActivity click to AspectJ's AroundClosure. run ignores its args, calls
 * onClick on the activity in state[0] with the View in state[1], and returns null.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SalaryDetailClosure extends AroundClosure {
    public SalaryDetailClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((SalaryDetailActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
