package com.sylarel.enplus.ui.trip.hotel.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs dialTelephone. state must hold the HotelInfoActivity$1 instance at 0, the clicked View at 1
 * and the JoinPoint at 2.
 */
public class HotelInfoClickClosure extends AroundClosure{
    public HotelInfoClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HotelInfoActivity$1.dialTelephone((HotelInfoActivity$1)state[0], (View)state[1], (JoinPoint) (state[2]));
        return null;
    }
}
