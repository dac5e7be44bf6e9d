/*
 * Carries the arc-item listener, the clicked view and the join point into the aspect's around
 * advice. When the advice proceeds, run hands them to OperaArcMenu.runOnClick in that array order.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ArcItemClickClosure extends AroundClosure {
	public ArcItemClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OperaArcMenu.runOnClick((OperaArcMenu.OnArcItemClickListener)
				state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
