/*
 * Closure that the around advice runs for a passenger-select tap; run reads the array given to the
 * constructor, not its argument, and calls PassengerSelectClickListener.onClickAdvice.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PassengerClickClosure extends AroundClosure {
    
    public PassengerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        PassengerSelectClickListener.onClickAdvice((PassengerSelectClickListener) this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }
}
