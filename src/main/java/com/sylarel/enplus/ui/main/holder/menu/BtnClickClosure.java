/*
 * Around-closure for a title-row click: it holds the listener, the view and the join point, and
 * run hands them to MenuCommonTitleHolder.handleClick.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BtnClickClosure extends AroundClosure {
    public BtnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MenuCommonTitleHolder.handleClick((MenuCommonTitleHolder.BtnClickListener) state[0] , (View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
