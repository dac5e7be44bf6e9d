package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onClick. state must hold the HotelMapActivity at 0, the clicked View at 1 and the
 * JoinPoint at 2.
 */
public class HotelMapClickClosure extends AroundClosure{
    public HotelMapClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((HotelMapActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
