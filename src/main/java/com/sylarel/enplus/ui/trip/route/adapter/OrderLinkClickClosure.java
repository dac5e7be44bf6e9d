package com.sylarel.enplus.ui.trip.route.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderLinkClickClosure extends AroundClosure {
    public OrderLinkClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds listener, widget and join point, in the order onClick built them.
        Object[] state = this.state;
        OrderLinkClickListener.handleOrderClick((OrderLinkClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
