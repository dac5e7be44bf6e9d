/*
 * Holds an intercepted click from BillActivity's RetryClickListener. run forwards the listener,
 * the clicked View and the JoinPoint from state to its static onClickAroundBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 单据页面另一 View 点击的切面闭包
 */

public class RetryClickClosure extends AroundClosure {
    public RetryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BillActivity.RetryClickListener.onClickAroundBody((BillActivity.RetryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
