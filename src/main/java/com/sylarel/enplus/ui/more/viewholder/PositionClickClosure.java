/*
 * Around-closure for PositionClickListener: when SingleClickAspect proceeds, run unpacks the
 * listener, view and join point from its state and calls onPositionClick.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PositionClickClosure extends AroundClosure {
	public PositionClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PositionClickListener.onPositionClick((PositionClickListener) state[0],(View)state[1],(JoinPoint) state[2]);
		return null;
	}
}
