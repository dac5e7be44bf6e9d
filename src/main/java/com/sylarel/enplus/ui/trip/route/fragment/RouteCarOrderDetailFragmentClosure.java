/*
 * AroundClosure whose run casts state[0] to RouteCarOrderDetailFragment and calls its onClick with
 * the View held in state[1]; args is not read and run returns null.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteCarOrderDetailFragmentClosure extends AroundClosure{
    public RouteCarOrderDetailFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((RouteCarOrderDetailFragment) this.state[0]).onClick((View) this.state[1]);
        return null;
    }
}
