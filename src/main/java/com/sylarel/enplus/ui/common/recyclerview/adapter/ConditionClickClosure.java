/*
 * Same pattern as ClickClosure but for ConditionClickListener: running it unpacks listener, view
 * and join point from state slots 0, 1 and 2 and calls onClickBody.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class  ConditionClickClosure extends AroundClosure{

	public ConditionClickClosure(Object[] state){
		super(state);
	}

	@Override
	public Object run(Object[] state){
		Object[] createState = this.state;
		ConditionClickListener.onClickBody((ConditionClickListener)createState[0],(View)createState[1],(JoinPoint)createState[2]);
		return null;
	}
}
