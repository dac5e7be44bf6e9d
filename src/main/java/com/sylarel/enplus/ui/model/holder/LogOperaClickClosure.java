/*
 * An AroundClosure for notice-icon clicks: when SingleClickAspect proceeds, it unpacks its state
 * and runs LogOperaNoticeClickListener.onClickBody.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LogOperaClickClosure extends AroundClosure {

    public LogOperaClickClosure(Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state must hold the listener, view and join point in that order, matching the array
        // built in LogOperaNoticeClickListener.onClick.
        LogOperaNoticeClickListener.onClickBody((LogOperaNoticeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
