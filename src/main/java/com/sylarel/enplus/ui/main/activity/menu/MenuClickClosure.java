/*
 * AspectJ around-closure whose run replays the intercepted click: state slot 0 holds the
 * OnClickListener, slot 1 the view, and onClick is called on them directly.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MenuClickClosure extends AroundClosure {
    public MenuClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = this.state;
        ((View.OnClickListener) args[0]).onClick((View) args[1]);
        return null;
    }
}
