/*
 * Wraps an intercepted item click on BillCommonDSActivity's search list. run unpacks the
 * SearchItemClickListener and the click arguments from state and calls its onItemClickAroundBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * BillCommonDSActivity 搜索列表条目点击的切面闭包
 */

public class BillCommonDSItemClickClosure extends AroundClosure {
    public BillCommonDSItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Position and id arrive boxed in slots 3 and 4, and Conversions turns them back into
        // primitives.
        Object[] state = this.state;
        ((BillCommonDSActivity.SearchItemClickListener) state[0]).onItemClickAroundBody((AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
