/*
 * Around-advice closure: run ignores its args, casts state[0] to HotelSupplementFragment, calls
 * onClick with state[1] as the View, and returns null.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HotelClickClosure extends AroundClosure{

	public HotelClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		((HotelSupplementFragment) state[0]).onClick((View) state[1]);
		return null;
	}

}
