/*
 * AspectJ around-closure whose run calls onClick on the listener held in state[0] with the view
 * held in state[1], ignoring args and returning null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemHolderAroundClosure extends AroundClosure{
    public ItemHolderAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
