/*
 * Holds an intercepted PayeeDetailActivity click. run passes the activity, the clicked View and
 * the JoinPoint from state to the static onClickAroundBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 收款方详情页面点击的切面闭包
 */

public class PayeeDetailClickClosure extends AroundClosure {
    public PayeeDetailClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PayeeDetailActivity.onClickAroundBody((PayeeDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
