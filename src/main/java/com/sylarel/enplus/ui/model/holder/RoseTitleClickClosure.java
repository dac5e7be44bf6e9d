/*
 * An AspectJ around-closure for the title view's click that holds its call data in the state array
 * and returns null after forwarding it.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * When the aspect proceeds, this calls RoseTitleClickListener.onClickBody.
 */
public class RoseTitleClickClosure extends AroundClosure {

	public RoseTitleClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] largs) {
		// The state array must hold the listener, the view and the join point in that order, or
		// these casts fail.
		RoseTitleClickListener listener = (RoseTitleClickListener) state[0];
		View view = (View) state[1];
		JoinPoint joinPoint = (JoinPoint) state[2];
		RoseTitleClickListener.onClickBody(listener, view, joinPoint);
		return null;
	}
}
