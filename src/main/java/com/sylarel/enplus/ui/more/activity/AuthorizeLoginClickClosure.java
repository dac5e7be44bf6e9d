package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure whose state array holds the inner listener instance, the view and the join point,
 * in that order.
 */
public class AuthorizeLoginClickClosure
        extends AroundClosure {
    public AuthorizeLoginClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The first element is the listener, not the activity, so the order matters.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
