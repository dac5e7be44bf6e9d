/*
 * Closure that the around advice runs for a passenger-edit tap; run reads the array given to the
 * constructor, not its argument, and calls PassengerEditClickListener.onClickAdvice.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PassengerEditClosure extends AroundClosure {
    
    public PassengerEditClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        PassengerEditClickListener.onClickAdvice((PassengerEditClickListener) this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }
}
