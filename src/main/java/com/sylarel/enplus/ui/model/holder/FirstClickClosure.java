package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the title-click body with the listener, view and join point in the order packed into state.
 */
public class FirstClickClosure extends AroundClosure {
    public FirstClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state=this.state;
        StackBarPercentChartVH$1.onClick_aroundBody0((StackBarPercentChartVH$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
