/*
 * AspectJ around-closure: run passes the captured listener, clicked View and JoinPoint to
 * RelevanceSweepCheckClickListener.invokeClick, then returns null.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RelevanceSweepCheckClickClosure extends AroundClosure{

    public RelevanceSweepCheckClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args){
        // The state array order matters: index 0 is the listener, 1 the view, 2 the join point.
        RelevanceSweepCheckClickListener.invokeClick((RelevanceSweepCheckClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }

}
