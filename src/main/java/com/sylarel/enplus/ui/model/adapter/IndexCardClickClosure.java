/*
 * Around-advice closure that unpacks its state array as listener, view and join point and runs
 * IndexCardClickListener.onCardClicked with them, returning null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IndexCardClickClosure extends AroundClosure {
    public IndexCardClickClosure(Object[] args) {
        super(args);
    }

    @Override public Object run(Object[] args) {
        Object[] state=((Object[]) this.state);
        IndexCardClickListener.onCardClicked((IndexCardClickListener)state[0],  (View)state[1],  (JoinPoint)state[2]);
        return null;
    }
}
