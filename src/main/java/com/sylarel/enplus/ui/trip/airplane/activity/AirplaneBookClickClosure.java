package com.sylarel.enplus.ui.trip.airplane.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original click body with the captured arguments.
public class AirplaneBookClickClosure extends AroundClosure {

    public AirplaneBookClickClosure(Object[] args) {
        super(args);
    }

    /**
     * The incoming args are ignored; the call uses the state array captured at construction:
     * target, view, join point.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts fix the layout of state; any change in order or count gives a
        // ClassCastException here.
        ((AirplaneBookActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
