package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs tripMoveClick. state must hold the HotelBookActivity at 0, the View at 1 and the
 * JoinPoint at 2, in that order.
 */
public class HotelBookMoveClickClosure extends AroundClosure{
    public HotelBookMoveClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((HotelBookActivity) state[0]).tripMoveClick((View) state[1]);
        return null;
    }
}
