package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteCarOrderDetailFragmentClosure extends AroundClosure{
    public RouteCarOrderDetailFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] _AJC_State) {
        // Forwards the saved click to the fragment's handler; the state array must hold fragment,
        // view and join point in that order.
        RouteCarOrderDetailFragment.handleClick((RouteCarOrderDetailFragment) this.state[0],(View) this.state[1],(JoinPoint) this.state[2]);
        return null;
    }
}
