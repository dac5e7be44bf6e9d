package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FilterClickClosure3 extends AroundClosure {
    /**
     * state must be [FilterClickListener, View, JoinPoint], in the order that
     * FilterClickListener.onClick packs it.
     */
    public FilterClickClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FilterClickListener.handleClick((FilterClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
