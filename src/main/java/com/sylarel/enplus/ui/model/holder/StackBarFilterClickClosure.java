/*
 * Around-closure whose run takes the listener, view and join point from its state array, passes
 * them to StackBarFilterClickListener.handleClick, and returns null.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StackBarFilterClickClosure extends AroundClosure {

    public StackBarFilterClickClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StackBarFilterClickListener.handleClick((StackBarFilterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
