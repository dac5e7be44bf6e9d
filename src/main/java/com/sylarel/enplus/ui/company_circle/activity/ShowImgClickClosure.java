package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ShowImgActivity.onViewClicked when SingleClickAspect proceeds. The state must hold the
 * activity, the view and the join point, in order.
 */
public class ShowImgClickClosure extends AroundClosure
{
    public ShowImgClickClosure(final Object[] state)
    {
        super(state);
    }
    
    @Override
    public Object run(final Object[] runArgs)
    {
        final Object[] args = this.state;
        ((ShowImgActivity)args[0]).onViewClicked((View)args[1]);
        return null;
    }
}
