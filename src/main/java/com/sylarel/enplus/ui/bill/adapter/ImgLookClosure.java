/*
 * AspectJ around-closure whose run takes the listener, the view and the join point from its state
 * array and calls ImgLookListener.handleClick with them.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ImgLookClosure extends AroundClosure {

    public ImgLookClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImgLookListener.handleClick((ImgLookListener) state[0]
                , (View) state[1]
                , (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }


}
