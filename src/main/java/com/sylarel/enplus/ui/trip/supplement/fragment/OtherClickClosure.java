/*
 * Around-advice closure: run ignores its args, calls the no-argument onClick on state[0] as an
 * OtherSupplementFragment, and returns null; only state[0] is read.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtherClickClosure extends AroundClosure{

	public OtherClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		((OtherSupplementFragment) state[0]).onClick();
		return null;
	}

}
