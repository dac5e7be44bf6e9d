/*
 * Handles a tap on the confirm text of a CabinAdapter row. onClick builds a JoinPoint from
 * onClickPart, wraps it with this listener and the view in a CabinConfirmClosure, and passes the
 * closure to SingleClickAspect's arountJoinPoint. The aspect decides whether it runs. If it does,
 * handleConfirmClick sends the bound CabinBean to the adapter's onCabinConfirmed.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CabinConfirmClickListener implements View.OnClickListener {

	private static JoinPoint.StaticPart onClickPart = null;

	final CabinAdapter adapter;
	final CabinBean bean;

	CabinConfirmClickListener(CabinAdapter adapter, CabinBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	@SingleClick
	public void onClick(View v) {
		try {
			// Slot order (listener, view, JoinPoint) is what CabinConfirmClosure casts back, so it
			// must not change.
			JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
			SingleClickAspect.aspectOf().arountJoinPoint(new CabinConfirmClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Body of onClick, invoked through SingleClickAspect
	static final void handleConfirmClick(CabinConfirmClickListener target, View v, JoinPoint joinPoint) {
		// Nothing happens when the adapter was built with a null listener.
		if (target.adapter.listener != null){
			target.adapter.listener.onCabinConfirmed(target.bean);
		}
	}
	static {
		Factory factory = new Factory("CabinAdapter.java", CabinConfirmClickListener.class);
		// Records onClick as a public void method of this class taking a View named v. Static
		// initialization finishes before the first instance, so every click sees it set.
		onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.airplane.adapter.CabinConfirmClickListener", "android.view.View", "v", "", "void"), 90);
	}

	/**
	 * Throws whatever it is given, checked or not, so onClick can pass aspect failures on. The
	 * return type only serves the throw at the call site.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
