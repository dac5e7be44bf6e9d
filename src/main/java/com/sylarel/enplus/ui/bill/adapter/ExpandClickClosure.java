/*
 * Closure whose state holds, in the order onClick builds it, the listener, the clicked view and
 * the join point; run ignores its argument and calls runExpandClick with that state.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpandClickClosure extends AroundClosure {
    public ExpandClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExpandClickListener.runExpandClick((ExpandClickListener)state[0], (View)state[1],(JoinPoint) state[2]);
        return null;
    }
}
