/*
 * AspectJ around-closure whose run passes the stored listener, view and join point to
 * IntervalDialogClickListener.performClick, then returns null.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IntervalDialogClickClosure extends AroundClosure {
    public IntervalDialogClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IntervalDialogClickListener.performClick((IntervalDialogClickListener)state[0], (View)state[1],(JoinPoint) state[2]);
        return null;
    }
}
