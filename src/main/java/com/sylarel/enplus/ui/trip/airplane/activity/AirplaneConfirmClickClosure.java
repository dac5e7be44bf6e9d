package com.sylarel.enplus.ui.trip.airplane.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original click body with the captured arguments.
public class AirplaneConfirmClickClosure extends AroundClosure {

    public AirplaneConfirmClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Replays the intercepted click from captured state; args is unused and the handler's result
     * is always discarded.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects state as activity, view, join point; a different order fails with a
        // ClassCastException at these casts.
        ((AirplaneConfirmActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
