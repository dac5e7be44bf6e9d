package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for a click listener: state holds the listener, the clicked view and the
 * join point, in that order.
 */
public class ItemClickAdviceClosure extends AroundClosure {

    public ItemClickAdviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        ((View.OnClickListener) this.state[0]).onClick((View) this.state[1]);
        return null;
    }

}
