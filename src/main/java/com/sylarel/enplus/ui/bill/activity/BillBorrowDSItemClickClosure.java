/*
 * Carries an intercepted list item click in BillBorrowDSActivity. run passes the activity,
 * AdapterView, View, position, id and JoinPoint to the static onItemClickAroundBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * BillBorrowDSActivity 列表条目点击的切面闭包
 */

public class BillBorrowDSItemClickClosure extends AroundClosure {
    public BillBorrowDSItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The call is static, so state[0] holds the activity instance and is passed as the
        // explicit first argument.
        BillBorrowDSActivity.onItemClickAroundBody((BillBorrowDSActivity) state[0], (AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
