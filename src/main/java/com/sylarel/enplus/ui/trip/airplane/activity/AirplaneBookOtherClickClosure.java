package com.sylarel.enplus.ui.trip.airplane.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original click body with the captured arguments.
public class AirplaneBookOtherClickClosure extends AroundClosure {

    public AirplaneBookOtherClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Arguments come from the captured state array, not from args; the call result is dropped and
     * null returned.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Order must be activity, view, join point, matching how the state array was built.
        ((AirplaneBookActivity) state[0]).tripMoveClick((View) state[1]);
        return null;
    }
}
