package com.sylarel.enplus.ui.finance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: state holds the click listener, the clicked view and the join point.
public class MulticolumnClickAround extends AroundClosure{
    public MulticolumnClickAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 is the filter-button listener, not the activity; the advice must pack them in this
        // order.
        MulticolumnActivity.AccountDetailClickListener.openAccountDetail((MulticolumnActivity.AccountDetailClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
