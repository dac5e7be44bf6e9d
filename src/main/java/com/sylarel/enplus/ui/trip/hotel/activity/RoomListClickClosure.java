package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs handleClickAction. state must hold the RoomListActivity at 0, the clicked View at 1 and the
 * JoinPoint at 2.
 */
public class RoomListClickClosure extends AroundClosure{
    public RoomListClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RoomListActivity.handleClickAction((RoomListActivity)state[0], (View)state[1], (JoinPoint) (state[2]));
        return null;
    }
}
