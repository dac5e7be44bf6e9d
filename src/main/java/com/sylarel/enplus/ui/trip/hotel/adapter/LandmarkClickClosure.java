/*
 * An around-closure that holds a landmark click's listener, view and join point and, when the
 * single-click aspect proceeds, hands them to LandmarkItemClickListener.handleClick.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LandmarkClickClosure extends AroundClosure {
    public LandmarkClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        // The state array must be ordered as listener, view, join point, which is how
        // LandmarkItemClickListener.onClick builds it; the objects argument is ignored.
        LandmarkItemClickListener.handleClick((LandmarkItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
