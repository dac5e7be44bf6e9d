/*
 * Holds a MenuRenameActivity and a view so that an AspectJ around advice can run that activity's
 * onClick when it proceeds.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MenuRenameClickClosure extends AroundClosure {
    public MenuRenameClickClosure(Object[] ps) {
        super(ps);
    }

    /**
     * State slot 0 must be a MenuRenameActivity or the cast throws; args are unused.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MenuRenameActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
