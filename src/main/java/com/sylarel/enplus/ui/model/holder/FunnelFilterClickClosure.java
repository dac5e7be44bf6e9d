/*
 * Closure handed to the single-click aspect; run ignores its argument, unpacks the listener, view
 * and join point stored at construction and calls runFilterClick.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FunnelFilterClickClosure extends AroundClosure {

    public FunnelFilterClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        FunnelFilterClickListener.runFilterClick((FunnelFilterClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
