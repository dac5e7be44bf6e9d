package com.sylarel.enplus.ui.task.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the captured state array and forwards a click to the advice method; state order is
 * owner, clicked view, join point.
 */
public class ClickAroundClosure extends AroundClosure {

	public ClickAroundClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		TaskNetScrollCalendarFragment$2.onClickBody((TaskNetScrollCalendarFragment$2) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
