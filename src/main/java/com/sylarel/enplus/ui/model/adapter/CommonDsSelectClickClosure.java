/*
 * Around-advice closure whose run method unpacks the listener, view and join point saved in state
 * and calls CommonDsSelectClickListener.onClickAction, ignoring params and returning null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonDsSelectClickClosure extends AroundClosure {
    public CommonDsSelectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        CommonDsSelectClickListener.onClickAction((CommonDsSelectClickListener) this.state[0], (View) this.state[1],(JoinPoint) this.state[2]);
        return null;
    }
}
