/*
 * Lets AspectJ around advice resume the back click of SelectImageActivity. run takes the
 * BackClickListener, the View and the JoinPoint from state slots 0 to 2, calls handleBackClick and
 * always returns null.
 */
package com.sylarel.enplus.ui.common.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectImageActivity2ClickClosure extends AroundClosure {
    public SelectImageActivity2ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectImageActivity.BackClickListener.handleBackClick((SelectImageActivity.BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
