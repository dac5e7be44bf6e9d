/*
 * Holds the listener, the clicked view and the join point, so that when the click aspect proceeds,
 * run performs the pie chart icon's real click action.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaxPieChartClickClosure extends AroundClosure {
    public TaxPieChartClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        TaxPieChartClickListener.handleClick((TaxPieChartClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
