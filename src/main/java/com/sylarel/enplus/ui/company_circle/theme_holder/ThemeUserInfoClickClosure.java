/*
 * Wraps one pending header-avatar click so SingleClickAspect can decide whether to perform it.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThemeUserInfoClickClosure extends AroundClosure {
	
	public ThemeUserInfoClickClosure(Object[] args)
	{
		super(args);
	}
	
	@Override
	public Object run(Object[] args)
	{
		// The run argument is ignored. State must hold the listener, the view and the JoinPoint in
		// that order, as onClick builds it.
		ThemeUserInfoClickListener.handleClick((ThemeUserInfoClickListener)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
		return null;
	}

}
