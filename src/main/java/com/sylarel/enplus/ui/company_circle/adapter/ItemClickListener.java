/*
 * Handles a click on a row of NoReadAdapter by routing it through SingleClickAspect. onClick
 * builds a JoinPoint from the static part set in the static initializer and wraps the listener,
 * view and join point in a NoReadClickClosure. When the aspect runs it, performClick opens
 * ThemeActivity for the bean's theme id.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.company_circle.activity.ThemeActivity;
import com.sylarel.enplus.ui.company_circle.bean.NoReadBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
	final NoReadAdapter adapter;
	final NoReadBean bean;

	ItemClickListener(NoReadAdapter adapter, NoReadBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			// This element order is the order NoReadClickClosure.run reads back.
			Object[] state = {this, v, joinPoint};
			aspect.arountJoinPoint(new NoReadClickClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable from the advice without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Set by the static block before any instance exists, so onClick never sees it null.
	 */
	private static JoinPoint.StaticPart clickJoinPoint;

	static {
		initJoinPoint();
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("NoReadAdapter.java", ItemClickListener.class);
		clickJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1",
						"onClick",
						"com.sylarel.enplus.ui.company_circle.adapter.ItemClickListener",
						"android.view.View",
						"view",
						"",
						"void"),
				47
		);
	}

	static final void performClick(ItemClickListener listener, View v, JoinPoint joinPoint) {
		boolean isReceipt= false;;
		// Only a type of exactly "002" passes true, e.g. start(context, themeId, true). Any other
		// type, including null, passes false; the literal-first equals is null-safe.
		if ("002".equals(listener.bean.getType())) {
			isReceipt = true;
			ThemeActivity.start(listener.adapter.context,listener.bean.getThemeId(),isReceipt);
		}else{
			ThemeActivity.start(listener.adapter.context,listener.bean.getThemeId(),isReceipt);

		}
	}

}
