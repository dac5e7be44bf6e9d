/*
 * Closure passed to the around advice. run ignores its args and replays the click from the array
 * built in onClick: listener at 0, view at 1, join point at 2.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddApproveClosure extends AroundClosure {
    public AddApproveClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        AddApproveClickListener.onClickBody((AddApproveClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
