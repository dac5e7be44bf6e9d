package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the wrapped click listener's onClick with the arguments captured in state; state must hold
 * the listener, the View and the JoinPoint at indexes 0 to 2.
 */
public class ItemClickClosure extends AroundClosure {
	
    public ItemClickClosure (Object[] args) {
        super(args);
    }

    @Override
    public Object run (Object[] args) {
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
