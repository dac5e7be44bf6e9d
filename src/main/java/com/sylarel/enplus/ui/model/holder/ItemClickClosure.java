/*
 * AspectJ around-closure whose run ignores its argument, calls onClick on the FilterClickListener
 * in state[0] with the View in state[1], and returns null.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {

    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        ((FilterClickListener) this.state[0]).onClick((View) this.state[1]);
        return null;
    }

}
