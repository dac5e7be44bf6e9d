/*
 * AroundClosure whose run casts state[0] to RouteSupplyHotelFragment and calls its onClick with
 * the View held in state[1]; args is not read and run returns null.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteSupplyHotelFragmentClosure extends AroundClosure{
    public RouteSupplyHotelFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((RouteSupplyHotelFragment) this.state[0]).onClick((View) this.state[1]);
        return null;
    }
}
