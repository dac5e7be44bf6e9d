package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure for the hotel click; state is the fragment, the view and the join point.
 */
public class HotelClickClosure extends AroundClosure{

	public HotelClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		HotelSupplementFragment.handleClick((HotelSupplementFragment)state[0],(View) state[1],(JoinPoint) state[2]);
		return null;
	}

}
