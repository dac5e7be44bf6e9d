/*
 * Runs SignExceptionListActivity.handleClick for AspectJ around advice. The state array must hold
 * the activity, the clicked View and the JoinPoint in that order, because run casts each by
 * position; it ignores its own args and returns null.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignExceptionListClickClosure extends AroundClosure {
    public SignExceptionListClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignExceptionListActivity.handleClick((SignExceptionListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
