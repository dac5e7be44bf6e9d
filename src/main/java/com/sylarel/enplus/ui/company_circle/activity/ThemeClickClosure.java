package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs ThemeActivity.openPreview when SingleClickAspect proceeds. The state holds four entries:
 * the activity, the view, a boxed int and the join point.
 */
public class ThemeClickClosure extends AroundClosure
{
    public ThemeClickClosure(final Object[] _aspectLinkedInfo)
    {
        super(_aspectLinkedInfo);
    }
    
    @Override
    public Object run(final Object[] _singleClickAspectLinkedInfo)
    {
        final Object[] args = this.state;
        // Conversions.intValue unboxes entry 2, so that slot must hold a boxed number.
        ThemeActivity.openPreview((ThemeActivity)args[0], (View)args[1], Conversions.intValue(args[2]), (JoinPoint)args[3]);
        return null;
    }
}
