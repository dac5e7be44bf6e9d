/*
 * AspectJ around-closure that carries the listener, the view and the join point in its state
 * array, and passes them to CommonDsClickListener.handleClick when run.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class CommonDsClickClosure extends AroundClosure {

    public CommonDsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonDsClickListener.handleClick((CommonDsClickListener) state[0]
                , (View) state[1]
                , (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }


}
