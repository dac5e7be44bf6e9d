package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs showTripDialogAdvice. state must hold the HotelBookActivity at 0, the View at 1 and the
 * JoinPoint at 2, in that order.
 */
public class HotelBookSecondClickClosure extends AroundClosure{
    public HotelBookSecondClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HotelBookActivity.showTripDialogAdvice((HotelBookActivity)state[0], (View)state[1], (JoinPoint) (state[2]));
        return null;
    }
}
