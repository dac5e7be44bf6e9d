/*
 * Lets the single-click aspect replay a holder row click: its state holds the listener, the
 * clicked view and the join point in that order, and run forwards them to performItemClick.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SweepViewHolderClickClosure extends AroundClosure {

    public SweepViewHolderClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SweepViewHolderClickListener.performItemClick((SweepViewHolderClickListener)state[0], (View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
