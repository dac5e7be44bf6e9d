/*
 * Closure that SingleClickAspect runs for a title click; it carries the listener, the view and the
 * join point built in TitleClickListener.onClick.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TitleClickClosure extends AroundClosure{

    public TitleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[]       state = this.state;

        // The state array must hold the listener, the view and the join point in that order,
        // matching the array packed in onClick.
        TitleClickListener anObject = (TitleClickListener) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint  = (JoinPoint) state[2];

        TitleClickListener.onClick_aroundBody(anObject, v, joinPoint);
        return null;
    }
}
