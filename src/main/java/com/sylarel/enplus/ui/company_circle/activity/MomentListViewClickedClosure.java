package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs MomentListActivity.onViewClicked when SingleClickAspect proceeds. The state must be
 * the activity, the view and the join point, in that order.
 */
public class MomentListViewClickedClosure extends AroundClosure
{
    public MomentListViewClickedClosure(final Object[] state)
    {
        super(state);
    }
    
    @Override
    public Object run(final Object[] runArgs)
    {
        final Object[] args = this.state;
        ((MomentListActivity)args[0]).onViewClicked((View)args[1]);
        return null;
    }
}
