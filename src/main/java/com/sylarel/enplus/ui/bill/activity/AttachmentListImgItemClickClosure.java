/*
 * Holds an intercepted item click from the attachment image list. When AspectJ around advice
 * proceeds, run calls the listener's onItemClickAroundBody with the original click arguments and
 * the join point.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 附件列表条目点击的切面闭包
 */

public class AttachmentListImgItemClickClosure extends AroundClosure {
    public AttachmentListImgItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order: listener, AdapterView, clicked View, boxed position, boxed id, JoinPoint.
        Object[] state = this.state;
        ((AttachmentListActivity.ImgItemClickListener) state[0]).onItemClickAroundBody((AdapterView) state[1], (View) state[2],
                Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
