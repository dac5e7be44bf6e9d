package com.sylarel.enplus.ui.theme.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state order must be activity, view, join point, matching the array built by the caller.
 */
public class SingleClickClosure extends AroundClosure {

    public SingleClickClosure(Object[] arg1) {
        super(arg1);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((LookSharedActivity)state[0]).onClick((View)state[1]);
        return null;
    }

}
