/*
 * Wraps an intercepted item click on BillVacationDSActivity's search list. run unpacks the
 * SearchItemClickListener, AdapterView, View, position, id and JoinPoint from state and calls
 * onItemClickAroundBody with them.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 请假单搜索列表条目点击的切面闭包
 */

public class BillVacationDSItemClickClosure extends AroundClosure {
    public BillVacationDSItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BillVacationDSActivity.SearchItemClickListener) state[0]).onItemClickAroundBody((AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
