/*
 * Closure the single-click aspect runs to continue a title click; run ignores its argument,
 * unpacks the listener, view and join point stored at construction and calls runTitleClick.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FunnelTitleClickClosure extends AroundClosure {

    public FunnelTitleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        FunnelTitleClickListener.runTitleClick((FunnelTitleClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
