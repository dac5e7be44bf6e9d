/*
 * Carries a click's listener, view and join point in its state array, in that order, and when the
 * aspect proceeds it unpacks them into
 * SignExceptionListAdapter.ExceptionClickListener.performClick, returning null.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExceptionClickClosure extends AroundClosure {
    public ExceptionClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignExceptionListAdapter.ExceptionClickListener.performClick(
                (SignExceptionListAdapter.ExceptionClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
