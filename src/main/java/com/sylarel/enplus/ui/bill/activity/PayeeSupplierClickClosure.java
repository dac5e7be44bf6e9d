/*
 * Holds an intercepted PayeeSupplierActivity click. run forwards the activity, the clicked View
 * and the JoinPoint from state to the static onClickAroundBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 供应商收款方页面点击的切面闭包
 */

public class PayeeSupplierClickClosure extends AroundClosure {
    public PayeeSupplierClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PayeeSupplierActivity.onClickAroundBody((PayeeSupplierActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
