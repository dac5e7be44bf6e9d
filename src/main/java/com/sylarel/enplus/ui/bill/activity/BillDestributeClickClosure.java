/*
 * Holds an intercepted click in BillDestributeActivity. When around advice proceeds, run calls the
 * static onClickAroundBody with the activity, the clicked View and the JoinPoint from state slots
 * 0 to 2.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * BillDestributeActivity 点击的切面闭包
 */

public class BillDestributeClickClosure extends AroundClosure {
    public BillDestributeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BillDestributeActivity.onClickAroundBody((BillDestributeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
