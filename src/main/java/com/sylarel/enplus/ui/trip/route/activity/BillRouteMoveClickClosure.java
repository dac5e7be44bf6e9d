package com.sylarel.enplus.ui.trip.route.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. The state holds the activity, the clicked view and the join point, and
 * run forwards the view to its tripMoveClick.
 */
public class BillRouteMoveClickClosure extends AroundClosure {
	public BillRouteMoveClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		((BillRouteActivity) state[0]).tripMoveClick((View) state[1]);
		return null;
	}
}
