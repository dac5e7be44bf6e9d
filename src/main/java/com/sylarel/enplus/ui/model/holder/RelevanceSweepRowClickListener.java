/*
 * Click listener that ModelRelevanceSweepHolder puts on its whole row view when detail split is
 * off, so a tap on the row itself selects it. onClick wraps the click in a join point and a
 * RelevanceSweepRowClickClosure and hands both to SingleClickAspect. invokeClick holds the click's
 * effect.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RelevanceSweepRowClickListener implements android.view.View.OnClickListener {
	final ModelRelevanceSweepHolder holder;
	/**
	 * The argument array the holder's refreshView received; args[0] is the record map.
	 */
	final Object args[];

	RelevanceSweepRowClickListener(ModelRelevanceSweepHolder sweepHolder, Object clickArgs[]) {
		holder = sweepHolder;
		args = clickArgs;
	}

	@Override
	@SingleClick
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object closureArgs[] = {
				this, view, joinPoint
			};
			// The closure state order, listener then view then join point, must match
			// RelevanceSweepRowClickClosure.
			aspect.arountJoinPoint(new RelevanceSweepRowClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Called once by the static initializer, so onClickPart exists before any click needs it.
	 */
	private static void initOnClickPart() {
		Factory factory = new Factory("ModelOneAndMatchHolder.java", RelevanceSweepRowClickListener.class);
		onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.RelevanceSweepRowClickListener", "android.view.View", "v", "", "void"), 129);
	}

	private static org.aspectj.lang.JoinPoint.StaticPart onClickPart = null;

	static {
		initOnClickPart();
	}

	static final void invokeClick(RelevanceSweepRowClickListener listener, View view, JoinPoint joinPoint) {
		// Reads relevanceListener at click time, so the callback from the holder's latest
		// refreshView receives the record captured when this listener was created.
		listener.holder.relevanceListener.onResult(listener.args[0]);
	}
}
