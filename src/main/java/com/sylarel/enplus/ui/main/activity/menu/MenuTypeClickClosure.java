/*
 * Holds a click listener and a view so that an AspectJ around advice can deliver the click when it
 * proceeds.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MenuTypeClickClosure extends AroundClosure {
    public MenuTypeClickClosure(Object[] ps) {
        super(ps);
    }

    /**
     * Reads state[0] as the listener and state[1] as the view; args are unused and null is
     * returned.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
