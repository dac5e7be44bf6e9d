/*
 * Closure that SingleClickAspect runs for a refund tap on a cabin-change row. run ignores its args
 * and calls CabinChangeRefundClickListener.handleRefundClick with the listener, view and JoinPoint
 * held in state slots 0 to 2.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CabinChangeRefundClosure extends AroundClosure {
    public CabinChangeRefundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        CabinChangeRefundClickListener.handleRefundClick((CabinChangeRefundClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
