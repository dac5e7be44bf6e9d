/*
 * Wraps a filter click for the single-click aspect: the state array holds the listener, the
 * clicked view and the join point, and run passes them to the listener's handleClick and returns
 * null.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomChartFilterClickClosure extends AroundClosure {
    public CustomChartFilterClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomChartFilterClickListener.handleClick((CustomChartFilterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
