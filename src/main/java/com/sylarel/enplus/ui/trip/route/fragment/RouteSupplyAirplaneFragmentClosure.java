package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteSupplyAirplaneFragmentClosure extends AroundClosure{
    public RouteSupplyAirplaneFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] _AJC_State) {
        // Runs the trip layout click body; a wrong slot order in the state array fails here with a
        // ClassCastException.
        RouteSupplyAirplaneFragment.onTripLayoutClick((RouteSupplyAirplaneFragment) this.state[0],(View) this.state[1],(JoinPoint) this.state[2]);
        return null;
    }
}
