package com.sylarel.enplus.ui.trip.route.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. The state holds the CarComplainDetailActivity, the view and
 * the join point, and run forwards them to onClickBody.
 */
public class CarComplainClickClosure extends AroundClosure {
	public CarComplainClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CarComplainDetailActivity.onClickBody((CarComplainDetailActivity) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
