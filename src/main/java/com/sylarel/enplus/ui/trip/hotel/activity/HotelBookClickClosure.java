/*
 * Wraps a deferred click for AspectJ: run casts state[0] to HotelBookActivity and state[1] to
 * View, calls onClick, ignores args and returns null.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Each proceed of the around advice reaches run, so onClick runs once per call to run and never if
 * run is skipped.
 */
public class HotelBookClickClosure extends AroundClosure{
    public HotelBookClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((HotelBookActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
