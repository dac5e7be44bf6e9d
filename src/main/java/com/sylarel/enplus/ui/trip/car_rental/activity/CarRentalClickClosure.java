package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs openPriceRule once the SingleClick aspect lets the click through. state must hold the
 * price-rule listener at 0, the clicked View at 1 and the JoinPoint at 2.
 */
public class CarRentalClickClosure extends AroundClosure {
    public CarRentalClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CarRentalActivity$20$2.openPriceRule((CarRentalActivity$20$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
