/*
 * Closure for SelectPersonClickListener's around advice. run ignores args and calls onClickBody
 * with the listener, view and join point kept in state.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectPersonClickClosure extends AroundClosure {
    public SelectPersonClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        SelectPersonClickListener.onClickBody((SelectPersonClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
