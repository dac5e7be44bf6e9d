package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs MomentListActivity.onClick when SingleClickAspect proceeds. The state must hold the
 * activity, the view and the join point, in order.
 */
public class MomentListClickClosure extends AroundClosure
{
    public MomentListClickClosure(final Object[] state)
    {
        super(state);
    }
    
    @Override
    public Object run(final Object[] runArgs)
    {
        final Object[] args = this.state;
        ((MomentListActivity)args[0]).onClick((View)args[1]);
        return null;
    }
}
