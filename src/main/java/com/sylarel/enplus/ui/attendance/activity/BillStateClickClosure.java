package com.sylarel.enplus.ui.attendance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the click handler with the values held in state, in the order listener, clicked view, join
 * point. Any other order fails the casts below.
 */
public class BillStateClickClosure extends AroundClosure {
    public BillStateClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A wrong element type at any index throws ClassCastException before the handler runs.
        BillStateClickListener.handleClick((BillStateClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
