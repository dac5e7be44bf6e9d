/*
 * When SingleClickAspect proceeds, run ignores its arguments and calls handleClick with the
 * activity, view and join point that onClick stored, in that order.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThemeChoosePersonClickClosure extends AroundClosure
{
    public ThemeChoosePersonClickClosure(final Object[] state)
    {
        super(state);
    }
    
    @Override
    public Object run(final Object[] runArgs)
    {
        final Object[] args = this.state;
        ThemeChoosePersonActivity.handleClick((ThemeChoosePersonActivity)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
