package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that replays a MenuRemoveClickListener click from its saved state of listener, view and
 * join point.
 */
public class MenuRemoveClickClosure extends AroundClosure {
    public MenuRemoveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MenuRemoveClickListener.handleClick((MenuRemoveClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
