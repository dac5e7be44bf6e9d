package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Same as ViewClickClosureOne but for ModelRelevanceSweepHolder$2. state must hold the listener, the view
 * and the join point, in that order.
 */
public class ViewClickClosureTwo extends AroundClosure{

    public ViewClickClosureTwo(Object[] args) {
        super(args);
    }

    public Object run(Object[] args){
        ModelRelevanceSweepHolder$2.invokeClick((ModelRelevanceSweepHolder$2)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }

}
