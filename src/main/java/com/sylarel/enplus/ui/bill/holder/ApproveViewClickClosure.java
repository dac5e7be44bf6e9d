/*
 * Around-closure that calls BillApproveView.handleClick with the view, the clicked View and the
 * JoinPoint stored at state indexes 0 to 2. It ignores args and returns null.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApproveViewClickClosure extends AroundClosure {
    public ApproveViewClickClosure(Object[] state) {
        super(state);
    }

    @Override public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        BillApproveView.handleClick((BillApproveView) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
