/*
 * Wraps one pending content-row click so SingleClickAspect can decide whether to perform it.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThemeContentClickClosure extends AroundClosure {
	
	public ThemeContentClickClosure(Object[] args)
	{
		super(args);
	}
	
	@Override
	public Object run(Object[] args)
	{
		// The run argument is ignored. State must hold the holder, the view and the JoinPoint in
		// that order, as onClick builds it.
		ThemeContentViewHolder.handleItemClick((ThemeContentViewHolder)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
		return null;
	}

}
