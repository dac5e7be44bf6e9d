/*
 * Closure handed to SingleClickAspect by ItemClickListener; when run, it unpacks the listener,
 * view and join point from its state array in that order and calls dispatchClick.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class  ClickClosure extends AroundClosure{

	public ClickClosure(Object[] state){
		super(state);
	}

	@Override
	public Object run(Object[] state){
		Object[] createState = this.state;
		ItemClickListener.dispatchClick((ItemClickListener)createState[0],(View)createState[1],(JoinPoint)createState[2]);
		return null;
	}
}
