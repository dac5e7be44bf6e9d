/*
 * Carries a MainApproveItemClickListener, its view and join point so that an AspectJ around advice
 * can run handleClick when it proceeds.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainApproveClickClosure extends AroundClosure {
    public MainApproveClickClosure(Object[] ps) {
        super(ps);
    }

    /**
     * Passes the three state slots, in order, to handleClick; args are unused.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainApproveItemClickListener.handleClick((MainApproveItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
