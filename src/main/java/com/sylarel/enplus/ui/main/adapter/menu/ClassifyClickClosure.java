/*
 * Wraps a ClassifyClickListener click for SingleClickAspect. run takes the saved listener, view
 * and join point from state, passes them to GroupMenuDataSetAdapter.performClick, and returns
 * null.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClassifyClickClosure extends AroundClosure {
    public ClassifyClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GroupMenuDataSetAdapter.performClick(
                (GroupMenuDataSetAdapter.GroupMenuDataSetViewHolder.ClassifyClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
