/*
 * Holds a click listener and its view so that an AspectJ around advice can deliver the click when
 * it proceeds.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MenuActivityClickClosure extends AroundClosure {
    public MenuActivityClickClosure(Object[] ps) {
        super(ps);
    }

    /**
     * Ignores args, uses only state[0] and state[1], and returns null.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
