package com.sylarel.enplus.ui.attendance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the click handler with the values held in state, in the order activity, clicked view, join
 * point. Any other order fails the casts below.
 */
public class SignDetailClickClosure extends AroundClosure {
    public SignDetailClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A wrong element type at any index throws ClassCastException before the handler runs.
        SignDetailActivity$13.handleClick((SignDetailActivity$13) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
