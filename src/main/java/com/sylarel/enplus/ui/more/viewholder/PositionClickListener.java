/*
 * Click listener for the login button in AuthorizeLoginToMeHolder, routed through
 * SingleClickAspect in the same way as LogClickListener. onClick wraps itself, the view and a join
 * point built from staticPart in a PositionClickClosure and passes it to the around advice, which
 * decides whether onPositionClick runs.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.more.listener.OnIndexSelectedListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PositionClickListener implements View.OnClickListener {
	final AuthorizeLoginToMeHolder holder;
	final OnIndexSelectedListener listener;

	/**
	 * This field is declared above the static block, so its = null runs first and the part built
	 * by initJoinPoint is kept.
	 */
	private static JoinPoint.StaticPart staticPart = null;

	PositionClickListener(AuthorizeLoginToMeHolder holder, OnIndexSelectedListener listener) {
		this.holder = holder;
		this.listener = listener;
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			aspect.arountJoinPoint(new PositionClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private static void initJoinPoint(){
		Factory factory = new Factory("AuthorizeLoginToMeVH.java",PositionClickListener.class);
		staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1","onClick","com.sylarel.enplus.ui.more.view_holder.AuthorizeLoginToMeVH$1","android.view.View","v","","void"),84);
	}

	static {
		initJoinPoint();
	}

	static final void onPositionClick(PositionClickListener clickListener, View v, JoinPoint joinPoint) {
		// A null listener makes the tap do nothing. The holder's position is read at tap time, so
		// it reflects the row's current binding.
		if(clickListener.listener != null){
			clickListener.listener.onIndexSelected(clickListener.holder.position);
		}
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
