/*
 * Holds an intercepted click from BillActivity's ProcessHeaderClickListener. run passes that
 * listener, the clicked View and the JoinPoint to the listener class's static onClickAroundBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 单据页面 View 点击的切面闭包
 */

public class ProcessHeaderClickClosure extends AroundClosure {
    public ProcessHeaderClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BillActivity.ProcessHeaderClickListener.onClickAroundBody((BillActivity.ProcessHeaderClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
