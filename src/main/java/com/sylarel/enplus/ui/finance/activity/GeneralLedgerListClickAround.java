package com.sylarel.enplus.ui.finance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: state holds the activity, the clicked view and the join point.
public class GeneralLedgerListClickAround extends AroundClosure{
    public GeneralLedgerListClickAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Runs the click body with the captured activity, view and join point; the state order
        // must match.
        GeneralLedgerListActivity.handleClick((GeneralLedgerListActivity)this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
