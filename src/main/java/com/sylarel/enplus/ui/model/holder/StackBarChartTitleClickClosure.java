/*
 * AspectJ around-closure for the title click: it holds the listener, clicked view and join point,
 * and run ignores its arguments and forwards those three to
 * StackBarChartTitleClickListener.handleClick, returning null.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StackBarChartTitleClickClosure extends AroundClosure {
    /**
     * state must be [StackBarChartTitleClickListener, View, JoinPoint], in the order that
     * StackBarChartTitleClickListener.onClick packs it.
     */
    public StackBarChartTitleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StackBarChartTitleClickListener.handleClick((StackBarChartTitleClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
