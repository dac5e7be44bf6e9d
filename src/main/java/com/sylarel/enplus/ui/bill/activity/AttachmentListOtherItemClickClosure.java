/*
 * Wraps an intercepted item click from the attachment list's OtherItemClickListener. run takes the
 * listener, AdapterView, View, position, id and JoinPoint from state and passes them to
 * onItemClickAroundBody.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 附件列表另一类条目点击的切面闭包
 */

public class AttachmentListOtherItemClickClosure extends AroundClosure {
    public AttachmentListOtherItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Conversions unboxes the Integer and Long slots back into the int position and long id
        // that the handler expects.
        Object[] state = this.state;
        ((AttachmentListActivity.OtherItemClickListener) state[0]).onItemClickAroundBody((AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
