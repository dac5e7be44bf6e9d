/*
 * Closure that SingleClickAspect runs for a confirm tap on a cabin row. run ignores its args and
 * calls CabinConfirmClickListener.handleConfirmClick with the listener, view and JoinPoint stored
 * in state slots 0, 1 and 2.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CabinConfirmClosure extends AroundClosure {
    public CabinConfirmClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        CabinConfirmClickListener.handleConfirmClick((CabinConfirmClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
