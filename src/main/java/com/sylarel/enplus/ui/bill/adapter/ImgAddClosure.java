/*
 * AspectJ around-closure whose run unpacks the listener, the view and the join point from its
 * state array and passes them to ImgAddListener.handleClick.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ImgAddClosure extends AroundClosure {

    public ImgAddClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImgAddListener.handleClick((ImgAddListener) state[0]
                , (View) state[1]
                , (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }


}
