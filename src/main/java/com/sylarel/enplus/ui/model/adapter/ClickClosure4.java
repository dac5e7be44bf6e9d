package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure4 extends AroundClosure {
    public ClickClosure4(Object[] args) {
        super(args);
    }

    /**
     * Ignores the args parameter and uses the state array it was built with.
     */
    @Override public Object run(Object[] args) {
        Object[] state=((Object[]) this.state);
        IndexCardClickListener.onCardClicked((IndexCardClickListener)state[0],  (View)state[1],  (JoinPoint)state[2]);
        return null;
    }
}
