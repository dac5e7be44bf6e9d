/*
 * Wraps the filter tab click for AspectJ: run passes state[0] as the HotelListActivity, state[1]
 * as the View and state[2] as the JoinPoint to the static onFilterTabClicked, then returns null.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HotelListClickClosure extends AroundClosure{
    public HotelListClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // All three casts must match the slot order, or run throws ClassCastException.
        HotelListActivity.onFilterTabClicked((HotelListActivity)state[0], (View)state[1], (JoinPoint) (state[2]));
        return null;
    }
}
