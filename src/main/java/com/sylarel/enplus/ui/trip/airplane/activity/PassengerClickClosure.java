package com.sylarel.enplus.ui.trip.airplane.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original click body with the captured arguments.
public class PassengerClickClosure extends AroundClosure {

    public PassengerClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Replays the intercepted title action from captured state; args is unused and null is always
     * returned.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects state as activity, view, join point; a different order fails with a
        // ClassCastException at these casts.
        ((PassengerActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
