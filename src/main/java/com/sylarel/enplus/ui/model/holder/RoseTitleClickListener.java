/*
 * Handles a click on a rose chart row's title by passing the holder's position and current board
 * to its action listener through setValueAt. onClick packs the listener, the view and a join point
 * built from the shared static part into a RoseTitleClickClosure. It then hands that closure to
 * SingleClickAspect, which decides whether onClickBody runs.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RoseTitleClickListener implements View.OnClickListener {
	/**
	 * Set once by the static initialiser when the class loads, so it is in place before any
	 * onClick reads it.
	 */
	private static JoinPoint.StaticPart joinPointStatic = null;
	static {
		initJoinPoint();
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("RoseChartVH.java", RoseTitleClickListener.class);
		joinPointStatic = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.RoseChartVH$1",
						"android.view.View", "v", "", "void"), 112);
	}

	final RoseChartHolder outer;

	RoseTitleClickListener(RoseChartHolder outer) {
        this.outer = outer;
    }

	// Click body, run through the SingleClick aspect
	static final void onClickBody(RoseTitleClickListener listener, View v, JoinPoint joinPoint) {
		// With no action listener set, the click does nothing.
		if(listener.outer.actionListener != null) {
			listener.outer.actionListener.setValueAt(listener.outer.position,listener.outer.currentBoard);
		}
	}

	@Override
	@SingleClick
	public void onClick(View v) {
		// The body is reached only when the aspect proceeds through RoseTitleClickClosure.
		try {
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			ProceedingJoinPoint joinPoint = new RoseTitleClickClosure(
					new Object[] { this, v, Factory.makeJP(joinPointStatic, this, this, v) })
							.linkClosureAndJoinPoint(69648);
			aspect.arountJoinPoint(joinPoint);
		} catch (Throwable thrown) {
			// rethrow itself always throws, so the throw keyword here is never reached.
			throw rethrow(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
