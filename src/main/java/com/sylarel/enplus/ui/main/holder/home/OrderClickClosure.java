/*
 * Carries the listener, view and join point packed by OrderItemClickListener.onClick, in that
 * order, and when run passes them to MainTripBookItemHolder.handleClick, ignoring its argument
 * array and returning null.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Description: 连接点闭环
 */
public class OrderClickClosure extends AroundClosure {
    public OrderClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MainTripBookItemHolder.handleClick((MainTripBookItemHolder.OrderItemClickListener)state[0],(View)state[1],  (JoinPoint) state[2]);
        return null;
    }
}
