/*
 * AspectJ around-closure for the edit click: its run unpacks the listener, view and join point
 * stored in state, in that order, and calls HomePageMenuEditClickListener.handleClick, returning
 * null.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageMenuEditClickClosure extends AroundClosure {
    public HomePageMenuEditClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] nos) {
        Object[] state = this.state;
        HomePageMenuEditClickListener.handleClick((HomePageMenuEditClickListener) state[0],(View) state[1],(JoinPoint)state[2]);
        return null;
    }
}
