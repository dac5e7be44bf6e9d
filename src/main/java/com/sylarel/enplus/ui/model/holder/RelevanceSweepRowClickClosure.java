package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Same as RelevanceSweepCheckClickClosure but for RelevanceSweepRowClickListener. state must hold the listener, the view
 * and the join point, in that order.
 */
public class RelevanceSweepRowClickClosure extends AroundClosure{

    public RelevanceSweepRowClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args){
        RelevanceSweepRowClickListener.invokeClick((RelevanceSweepRowClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }

}
