/*
 * Carries the single-button listener, the clicked view and the join point into the aspect's around
 * advice. When it proceeds, run passes them to CommonOperaClickListener.runOnClick in array order.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonOperaClickClosure extends AroundClosure {
	public CommonOperaClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		CommonOperaClickListener.runOnClick((CommonOperaClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
