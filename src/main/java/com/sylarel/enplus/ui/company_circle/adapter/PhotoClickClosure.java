/*
 * Carries the delete-button click into SingleClickAspect. run ignores its arguments and hands the
 * state array, in the order listener, view, join point, to PhotoDeleteListener.handleClick.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhotoClickClosure extends AroundClosure{
    public PhotoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PhotoDeleteListener.handleClick((PhotoDeleteListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
