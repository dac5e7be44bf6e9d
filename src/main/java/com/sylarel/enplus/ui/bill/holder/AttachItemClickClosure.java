/*
 * Carries an item click into BillAttachView.OtherItemClickListener.handleItemClick. state holds
 * the listener, the AdapterView, the item View, the boxed position and id, and the JoinPoint.
 * Conversions unboxes the position to int and the id to long for the call.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AttachItemClickClosure extends AroundClosure {
    public AttachItemClickClosure(Object[] state) {
        super(state);
    }

    @Override public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        ((BillAttachView.OtherItemClickListener) state[0]).handleItemClick((AdapterView<?>) state[1],(View) state[2],Conversions.intValue(state[3]),Conversions.longValue(state[4]),(JoinPoint) state[5]);
        return null;
    }
}
