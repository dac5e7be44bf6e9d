/*
 * Around-advice closure for the AspectJ runtime: run ignores its args, calls onClick on state[0]
 * as an AirTicketSupplementFragment, passing state[1] as the View, and returns null.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AirTicketClickClosure extends AroundClosure{

	public AirTicketClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		((AirTicketSupplementFragment) state[0]).onClick((View) state[1]);
		return null;
	}

}
