/*
 * Carries one title click to the advice: state holds the listener, view and join point in that
 * order, and run ignores its argument, calls BarChartNavClickListener.handleClick with them and
 * returns null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarChartNavClosure extends AroundClosure {
    public BarChartNavClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarChartNavClickListener.handleClick((BarChartNavClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
