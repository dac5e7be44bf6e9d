package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the advised click body. state must hold the AbnormalRemindClickListener at 0, the
 * View at 1 and the JoinPoint at 2.
 */
public class AbnormalRemindClickClosure extends AroundClosure{
    public AbnormalRemindClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AbnormalRemindClickListener.onClickAdvice((AbnormalRemindClickListener)state[0], (View)state[1], (JoinPoint) (state[2]));
        return null;
    }
}
