/*
 * Carries the add-cell click into SingleClickAspect. run ignores its arguments and calls
 * PhotoAddListener.handleClick with the state array built in onClick, whose order must be
 * listener, view, join point.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhotoAddClosure extends AroundClosure{
    public PhotoAddClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PhotoAddListener.handleClick((PhotoAddListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
