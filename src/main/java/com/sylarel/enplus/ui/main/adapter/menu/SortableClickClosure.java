/*
 * Closure given to SingleClickAspect for a SortableClickListener click. run restores listener,
 * view and join point from state, calls SortableClickListener.performClick, and returns null.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SortableClickClosure extends AroundClosure {
    public SortableClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SortableClickListener.performClick(
                (SortableClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
