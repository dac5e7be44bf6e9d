package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs openPriceRule once the SingleClick aspect lets the click through. state must hold the
 * price-rule listener at 0, the clicked View at 1 and the JoinPoint at 2.
 */
public class PriceRuleClickClosure extends AroundClosure {
    public PriceRuleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PriceRuleClickListener.openPriceRule((PriceRuleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
