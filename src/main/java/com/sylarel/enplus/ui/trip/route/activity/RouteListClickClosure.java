package com.sylarel.enplus.ui.trip.route.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. The state holds the activity, the clicked view and the join point, and
 * run forwards the view to its onClick.
 */
public class RouteListClickClosure extends AroundClosure {
	public RouteListClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		((RouteListActivity) state[0]).onClick((View) state[1]);
		return null;
	}
}
