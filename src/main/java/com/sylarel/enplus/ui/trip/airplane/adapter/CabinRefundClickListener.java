/*
 * Handles a tap on the refund text of a CabinAdapter row. onClick packs this listener, the view
 * and a JoinPoint made from onClickPart into a CabinRefundClosure for SingleClickAspect's
 * arountJoinPoint, which decides whether the closure runs. If it does, handleRefundClick hands the
 * bound CabinBean to onRefundRequested.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CabinRefundClickListener implements View.OnClickListener {

	private static JoinPoint.StaticPart onClickPart = null;

	final CabinAdapter adapter;
	final CabinBean bean;

	CabinRefundClickListener(CabinAdapter adapter, CabinBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	@SingleClick
	public void onClick(View v) {
		try {
			// The closure depends on this exact order of state entries.
			JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
			SingleClickAspect.aspectOf().arountJoinPoint(new CabinRefundClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Body of onClick, invoked through SingleClickAspect
	static final void handleRefundClick(CabinRefundClickListener target, View v, JoinPoint joinPoint) {
		// A null adapter listener turns the tap into a no-op.
		if (target.adapter.listener != null){
			target.adapter.listener.onRefundRequested(target.bean);
		}
	}
	static {
		Factory factory = new Factory("CabinAdapter.java", CabinRefundClickListener.class);
		// Static description of onClick (public, View v, void). It is filled during class
		// initialization, before any listener is constructed.
		onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.airplane.adapter.CabinRefundClickListener", "android.view.View", "v", "", "void"), 80);
	}

	/**
	 * Rethrows the Throwable as is, checked or not, so onClick needs no throws clause. The
	 * RuntimeException return type only lets it follow throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
