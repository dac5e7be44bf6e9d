/*
 * Carries the listener, the clicked view and the join point into SingleClickAspect's around
 * advice, and calls ItemClickListener.handleClick when the advice runs it.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // Reads the state captured in the constructor and ignores the args parameter; indexes 0, 1
        // and 2 must match the order of the array built in ItemClickListener.onClick.
        Object[] state = this.state;
        ItemClickListener.handleClick((ItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
