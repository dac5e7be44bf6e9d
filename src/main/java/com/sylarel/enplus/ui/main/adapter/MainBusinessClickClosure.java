/*
 * AspectJ around-closure for business item clicks: run takes listener, view and join point from
 * state in that order and calls MainBusinessItemClickListener.handleItemClick.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainBusinessClickClosure extends AroundClosure {

    public MainBusinessClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainBusinessItemClickListener.handleItemClick(((MainBusinessItemClickListener)state[0]),(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
