/*
 * Holds the state array built in CardTitleClickListener.onClick. run ignores its argument, unpacks
 * the listener, view and join point by index, calls onClickBody, and returns null because the
 * handler is void.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CardTitleClosure extends AroundClosure {
    public CardTitleClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        CardTitleClickListener.onClickBody((CardTitleClickListener) state[0], (View) state[1],  (JoinPoint)state[2]);
        return null;
    }
}
