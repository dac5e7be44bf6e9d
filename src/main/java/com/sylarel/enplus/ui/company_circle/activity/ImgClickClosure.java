package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the click of ShowImgActivity's sort button listener when SingleClickAspect proceeds. The
 * state must hold the listener, the view and the join point, in order.
 */
public class ImgClickClosure extends AroundClosure
{
    public ImgClickClosure(final Object[] state)
    {
        super(state);
    }
    
    @Override
    public Object run(final Object[] runArgs)
    {
        final Object[] args = this.state;
        ((View.OnClickListener)args[0]).onClick((View)args[1]);
        return null;
    }
}
