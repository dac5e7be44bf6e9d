package com.sylarel.enplus.ui.finance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: state holds the activity, the clicked view and the join point.
public class VoucherListClickAround extends AroundClosure{
    public VoucherListClickAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots are activity, clicked view, join point; the cast fails if the advice packs them in
        // another order.
        VoucherListActivity.openFilter((VoucherListActivity)this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
