/*
 * Holds the view, the clicked View and the join point built in TaxFilterDateView.onClick, so that
 * SingleClickAspect's around advice can later run TaxFilterDateView.handleClick through run.
 */
package com.sylarel.enplus.ui.tax.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaxFilterDateClickClosure extends AroundClosure {
    public TaxFilterDateClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaxFilterDateView.handleClick(((TaxFilterDateView) state[0]), ((View) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
