/*
 * Click listener for ModelRelevanceItemHolder's check image that routes each click through
 * SingleClickAspect. onClick builds an AspectJ join point from the static part made at class load
 * and hands the aspect a RelevanceItemCheckClickClosure. The click itself, in invokeItemClick,
 * happens only when that closure is run.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RelevanceItemCheckClickListener implements android.view.View.OnClickListener {
	final ModelRelevanceItemHolder holder;
	/**
	 * The argument array the holder was refreshed with; args[0] is the row map.
	 */
	final Object args[];

	RelevanceItemCheckClickListener(ModelRelevanceItemHolder itemHolder, Object clickArgs[]) {
		holder = itemHolder;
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
			// The closure carries this listener, the view and the join point in that order,
			// matching what RelevanceItemCheckClickClosure unpacks.
			aspect.arountJoinPoint(new RelevanceItemCheckClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Runs once from the static initializer, so onClickPart is set before any click builds a join
	 * point.
	 */
	private static void initOnClickPart() {
		Factory factory = new Factory("ModelBillHodler.java", RelevanceItemCheckClickListener.class);
		onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.RelevanceItemCheckClickListener", "android.view.View", "v", "", "void"), 66);
	}

	private static org.aspectj.lang.JoinPoint.StaticPart onClickPart = null;

	static {
		initOnClickPart();
	}

	static final void invokeItemClick(RelevanceItemCheckClickListener listener, View view, JoinPoint joinPoint) {
		// relevanceListener is read from the holder at click time, so it is the callback of the
		// holder's latest refresh, not the one from the refresh that created this listener.
		listener.holder.relevanceListener.onResult(listener.args[0]);
	}
}
