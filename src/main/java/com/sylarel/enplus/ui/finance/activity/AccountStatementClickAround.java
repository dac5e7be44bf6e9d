package com.sylarel.enplus.ui.finance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: state holds the click listener, the clicked view and the join point.
public class AccountStatementClickAround extends AroundClosure{
    public AccountStatementClickAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 is the anonymous listener, not the activity; all three slots must be filled in
        // this order.
        AccountStatementActivity.FilterClickListener.handleClick((AccountStatementActivity.FilterClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
