/*
 * Around-closure for a menu-entry click: it holds the listener, the view and the join point, and
 * run hands them to MenuDataViewHolder.handleClick.
 */
package com.sylarel.enplus.ui.main.holder.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {

    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MenuDataViewHolder.handleClick((MenuDataViewHolder.ItemClickListener) state[0] , (View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
