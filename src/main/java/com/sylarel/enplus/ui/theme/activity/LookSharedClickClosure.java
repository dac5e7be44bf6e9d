/*
 * Wraps a click as an AspectJ around-closure: the state array holds a LookSharedActivity and the
 * clicked View, and run calls that activity's onClick with them.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LookSharedClickClosure extends AroundClosure {

    public LookSharedClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((LookSharedActivity)state[0]).onClick((View)state[1]);
        return null;
    }

}
