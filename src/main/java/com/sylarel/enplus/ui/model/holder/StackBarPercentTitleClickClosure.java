/*
 * Carries the listener, view and join point of one title click so that SingleClickAspect can run
 * the click body: run passes state[0], state[1] and state[2] to
 * StackBarPercentTitleClickListener.onClick_aroundBody0.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StackBarPercentTitleClickClosure extends AroundClosure {
    public StackBarPercentTitleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state=this.state;
        StackBarPercentTitleClickListener.onClick_aroundBody0((StackBarPercentTitleClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
