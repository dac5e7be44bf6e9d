/*
 * AspectJ around-closure for the filter click: it holds the listener, clicked view and join point,
 * and run ignores its arguments and forwards those three to
 * StackBarChartFilterClickListener.handleClick, returning null.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StackBarChartFilterClickClosure extends AroundClosure {
    /**
     * state must be [StackBarChartFilterClickListener, View, JoinPoint], in the order that
     * StackBarChartFilterClickListener.onClick packs it.
     */
    public StackBarChartFilterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StackBarChartFilterClickListener.handleClick((StackBarChartFilterClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
