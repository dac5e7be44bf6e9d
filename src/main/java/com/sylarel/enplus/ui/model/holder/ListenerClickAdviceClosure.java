package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs a click listener's onClick when SingleClickAspect lets the click
 * through.
 */
public class ListenerClickAdviceClosure extends AroundClosure {
    public ListenerClickAdviceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is the array passed to the constructor, read by position: [0] the listener, [1] the
        // clicked view, [2] the join point; the args given to run are ignored.
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        // The advised click body returns nothing, so the closure always yields null.
        return null;
    }
}
