/*
 * Closure the single-click aspect runs to perform a detail-row click. Its state holds the
 * VoucherChartClickListener, the View and the JoinPoint; run passes them to onClickBody and
 * returns null.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DetailAccountClickClosure extends AroundClosure
{
    public DetailAccountClickClosure(final Object[] state) {
        super(state);
    }
    
    public Object run(final Object[] args) {
        final Object[] state = this.state;
        VoucherChartClickListener.onClickBody((VoucherChartClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
