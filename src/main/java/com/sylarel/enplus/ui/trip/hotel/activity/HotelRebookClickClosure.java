/*
 * Wraps a deferred click for AspectJ: run casts state[0] to HotelRebookActivity and state[1] to
 * View, calls onClick, ignores args and returns null.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state array needs at least two slots, or run throws ArrayIndexOutOfBoundsException.
 */
public class HotelRebookClickClosure extends AroundClosure{
    public HotelRebookClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((HotelRebookActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
