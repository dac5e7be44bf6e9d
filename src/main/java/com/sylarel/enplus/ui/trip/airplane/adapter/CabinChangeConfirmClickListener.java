/*
 * Handles a tap on the confirm text of a CabinChangeAdapter row. onClick does not run the handling
 * directly. It packs this listener, the view and a JoinPoint into a CabinChangeConfirmClosure and
 * passes that to SingleClickAspect's arountJoinPoint, which decides whether the closure runs. When
 * it runs, the closure calls handleConfirmClick, which forwards the bound bean to the adapter's
 * listener. The JoinPoint is built from onClickPart, which the static initializer fills once per
 * class.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinChangeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CabinChangeConfirmClickListener implements View.OnClickListener {

	private static JoinPoint.StaticPart onClickPart = null;

	final CabinChangeAdapter adapter;
	final CabinChangeBean bean;

	CabinChangeConfirmClickListener(CabinChangeAdapter adapter, CabinChangeBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	@SingleClick
	public void onClick(View v) {
		try {
			// The object array order (listener, view, JoinPoint) must match the slots the closure
			// casts in run.
			JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
			SingleClickAspect.aspectOf().arountJoinPoint(new CabinChangeConfirmClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Body of onClick, invoked through SingleClickAspect
	static final void handleConfirmClick(CabinChangeConfirmClickListener target, View v, JoinPoint joinPoint) {
		// Only the target's adapter listener and bean are used. If the adapter has no listener,
		// the tap does nothing.
		if (target.adapter.listener != null){
			target.adapter.listener.onCabinConfirmed(target.bean);
		}
	}
	static {
		Factory factory = new Factory("CabinChangeAdapter.java", CabinChangeConfirmClickListener.class);
		// Describes onClick as a public method of this class that takes a View named v and returns
		// void. Class initialization finishes before any instance exists, so onClickPart is set
		// before the first click.
		onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.airplane.adapter.CabinChangeConfirmClickListener", "android.view.View", "v", "", "void"), 92);
	}

	/**
	 * Rethrows any Throwable without a checked-exception declaration, so checked exceptions from
	 * the aspect can leave onClick, which declares none. The RuntimeException return type only
	 * lets callers write it after throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
