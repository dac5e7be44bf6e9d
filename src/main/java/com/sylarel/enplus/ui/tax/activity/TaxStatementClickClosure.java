/*
 * AspectJ around-closure that replays a TaxStatementActivity click: run ignores its own args,
 * casts state[0] to the activity and state[1] to the View, calls onClick and returns null.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaxStatementClickClosure extends AroundClosure {
    public TaxStatementClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object target = state[0];
        Object[] newArgs = { state[1], state[2]};
        ((TaxStatementActivity) target).onClick((View) newArgs[0]);
        return null;
    }
}
