/*
 * AspectJ around-closure for SignRelevanceView clicks. When the advice proceeds, run unpacks the
 * view, the clicked View and the join point held in state and calls handleClick.
 */
package com.sylarel.enplus.ui.attendance.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignClickClosure extends AroundClosure {
    public SignClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignRelevanceView.handleClick((SignRelevanceView) state[0], (View) state[1], (JoinPoint) state[2]);
        // Null is returned because the advised onClick is void.
        return null;
    }
}
