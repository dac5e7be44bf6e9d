package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that SingleClickAspect calls to go on with the click.
 */
public class RingTitleClickClosure extends AroundClosure {
    public RingTitleClickClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the listener, the view and the join point, in the order
        // RingTitleClickListener.onClick passes them.
        RingTitleClickListener.handleClick((RingTitleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
