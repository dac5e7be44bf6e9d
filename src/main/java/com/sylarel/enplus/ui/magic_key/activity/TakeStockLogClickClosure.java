/*
 * Sends the captured click to the static TakeStockLogClickListener.openDetailLog, passing
 * listener, view and JoinPoint, so that method receives the same join point the advice wrapped;
 * returns null.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click handler.
public class TakeStockLogClickClosure extends AroundClosure {
    /**
     * Three slots are read in run: the listener, the View, and the JoinPoint at index 2.
     */
    public TakeStockLogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TakeStockLogClickListener listener = (TakeStockLogClickListener)state[0];
        View view = (View)state[1];
        TakeStockLogClickListener.openDetailLog(listener, view, (JoinPoint)state[2]);
        return null;
    }
}
