/*
 * AroundClosure whose run casts state[0] to RouteSupplyTrainFragment and calls its onClick with
 * the View held in state[1]; args is not read and run returns null.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteSupplyTrainFragmentClosure extends AroundClosure{
    public RouteSupplyTrainFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((RouteSupplyTrainFragment) this.state[0]).onClick((View) this.state[1]);
        return null;
    }
}
