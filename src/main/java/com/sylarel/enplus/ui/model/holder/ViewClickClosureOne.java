package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure. state must hold the listener, the clicked view and the join point, in
 * that order.
 */
public class ViewClickClosureOne extends AroundClosure{

    public ViewClickClosureOne(Object[] args) {
        super(args);
    }

    public Object run(Object[] args){
        ModelRelevanceSweepHolder$1.invokeClick((ModelRelevanceSweepHolder$1)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }

}
