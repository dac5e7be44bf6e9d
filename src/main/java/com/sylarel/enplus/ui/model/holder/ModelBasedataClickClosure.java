/*
 * An AroundClosure for check-icon clicks: when SingleClickAspect proceeds, it unpacks the
 * listener, view and join point from its state and runs
 * ModelBasedataCheckClickListener.onClickBody.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModelBasedataClickClosure extends AroundClosure {

    public ModelBasedataClickClosure(Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModelBasedataCheckClickListener.onClickBody((ModelBasedataCheckClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
