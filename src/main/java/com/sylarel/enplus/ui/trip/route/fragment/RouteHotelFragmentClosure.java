/*
 * AroundClosure whose run casts state[0] to RouteHotelFragment and calls its onClick with the View
 * in state[1]; the args array is not used and null is returned.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteHotelFragmentClosure extends AroundClosure{
    public RouteHotelFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((RouteHotelFragment) this.state[0]).onClick((View) this.state[1]);
        return null;
    }
}
