/*
 * AspectJ around-closure for the open click: run unpacks listener, view and join point from state
 * in that order and calls HomePageMenuOpenClickListener.handleClick, returning null.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageMenuOpenClickClosure extends AroundClosure {
    public HomePageMenuOpenClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] nos) {
        Object[] state = this.state;
        HomePageMenuOpenClickListener.handleClick((HomePageMenuOpenClickListener) state[0],(View) state[1],(JoinPoint)state[2]);
        return null;
    }
}
