/*
 * Around-closure that, when run, ignores its arguments and passes its stored listener, view and
 * join point to NewMenuDataItemClickListener.handleClick, then returns null.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 菜单条目点击的切面closure
 */
public class NewMenuDataItemClickClosure extends AroundClosure {

    public NewMenuDataItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array must hold a listener, a view and a join point, in that order. Other
        // types fail the casts.
        Object[] params = this.state;
        NewMenuDataItemClickListener.handleClick((NewMenuDataItemClickListener) params[0], (View) params[1], (JoinPoint) params[2]);
        return null;
    }
}
