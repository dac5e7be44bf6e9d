/*
 * Holds the state array built in CardValueClickListener.onClick. run ignores its argument, casts
 * the three entries back by index, calls onClickBody, and returns null for the void handler.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CardValueClosure extends AroundClosure {
    public CardValueClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        CardValueClickListener.onClickBody((CardValueClickListener) state[0], (View) state[1],  (JoinPoint)state[2]);
        return null;
    }
}
