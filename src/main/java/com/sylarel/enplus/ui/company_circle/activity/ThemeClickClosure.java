package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs ThemeActivity.onItemClick when SingleClickAspect proceeds. The state holds four entries:
 * the activity, the view, a boxed int and the join point.
 */
public class ThemeClickClosure extends AroundClosure
{
    public ThemeClickClosure(final Object[] state)
    {
        super(state);
    }
    
    @Override
    public Object run(final Object[] runArgs)
    {
        final Object[] args = this.state;
        // Conversions.intValue unboxes entry 2, so that slot must hold a boxed number.
        ((ThemeActivity)args[0]).onItemClick((View)args[1], Conversions.intValue(args[2]));
        return null;
    }
}
