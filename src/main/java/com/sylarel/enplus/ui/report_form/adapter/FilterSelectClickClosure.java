/*
 * Carries a user-row click through the single-click aspect: run unpacks the listener, view and
 * join point in the order FilterSelectClickListener stored them, calls openChat and returns null
 * because onClick returns nothing.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FilterSelectClickClosure extends AroundClosure {
    public FilterSelectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FilterSelectClickListener.openChat((FilterSelectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
