package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onViewClicked. state must hold the RoomListActivity at 0, the clicked View at 1 and the
 * JoinPoint at 2.
 */
public class RoomListClickClosure extends AroundClosure{
    public RoomListClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((RoomListActivity) state[0]).onViewClicked((View) state[1]);
        return null;
    }
}
