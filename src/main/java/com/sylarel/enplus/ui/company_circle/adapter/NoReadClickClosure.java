/*
 * Closure that SingleClickAspect runs for a no-read row click. run ignores its args and reads the
 * state array in the order ItemClickListener.onClick built it: listener, view, join point. It then
 * calls performClick and returns null.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoReadClickClosure extends AroundClosure {

	public NoReadClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		ItemClickListener listener = (ItemClickListener) getState()[0];
		View v = (View)getState()[1];
		JoinPoint joinPoint = (JoinPoint)getState()[2];
		ItemClickListener.performClick(listener, v, joinPoint);
		return null;
	}
}
