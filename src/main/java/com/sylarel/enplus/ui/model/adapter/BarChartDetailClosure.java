/*
 * Carries one filter click to the advice: state holds the listener, view and join point in that
 * order, and run ignores its own argument, calls BarChartDetailClickListener.handleClick with the
 * stored values and returns null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarChartDetailClosure extends AroundClosure {
    public BarChartDetailClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BarChartDetailClickListener.handleClick((BarChartDetailClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
