/*
 * AspectJ around-closure for clicks: run hands the activity, View and JoinPoint held in state[0],
 * state[1] and state[2] to the static ApproveAuthorActivity.handleTripMoveClick, so all three must
 * be stored in that order.
 */
package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApproveAuthorClickClosure
        extends AroundClosure {
    public ApproveAuthorClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ApproveAuthorActivity.handleTripMoveClick((ApproveAuthorActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
