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
        // The first element is cast to the inner class, not to the activity, so the order matters.
        AuthorizeLoginActivity$1.handleClick((AuthorizeLoginActivity$1) state[0], ((View) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
