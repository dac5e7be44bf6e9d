/*
 * Carries a tap's listener, view and join point into an around advice; when the advice proceeds,
 * run unpacks them in that order and opens the bill process screen.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {


    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NoticeClickListener.openBillProcess((NoticeClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
