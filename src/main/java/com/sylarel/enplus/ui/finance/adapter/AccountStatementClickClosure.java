/*
 * Runs the listener's click body when SingleClickAspect proceeds. The state array holds the
 * ItemClickListener, the clicked View and the JoinPoint in that order; run ignores its arguments
 * and always returns null.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountStatementClickClosure extends AroundClosure
{
    public AccountStatementClickClosure(final Object[] state) {
        super(state);
    }
    
    public Object run(final Object[] args) {
        final Object[] state = this.state;
        AccountStatementItemAdapter.ItemClickListener.onClickBody((AccountStatementItemAdapter.ItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
