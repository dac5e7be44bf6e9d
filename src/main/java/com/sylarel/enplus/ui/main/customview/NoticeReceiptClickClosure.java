/*
 * Lets around advice go on through a static call. run passes the NoticeReceiptClickListener in
 * state[0], the View in state[1] and the JoinPoint in state[2] to
 * NoticeReceiptClickListener.openReceiptList, then returns null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoticeReceiptClickClosure extends AroundClosure {
    public NoticeReceiptClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NoticeReceiptClickListener.openReceiptList
                ((NoticeReceiptClickListener) state[0],
                        (View) state[1],
                        (JoinPoint) state[2]);
        return null;
    }
}
