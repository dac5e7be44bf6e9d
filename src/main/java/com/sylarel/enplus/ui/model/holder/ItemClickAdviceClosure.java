package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for ShowTopClickListener: state holds the listener, the clicked view and
 * the join point, in that order.
 */
public class ItemClickAdviceClosure extends AroundClosure {

    public ItemClickAdviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        ShowTopClickListener.onShowTopClickAdvice((ShowTopClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
