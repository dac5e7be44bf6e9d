/*
 * Carries a LoginSpinerItemClickListener, its view and join point so that an AspectJ around advice
 * can run the delete handling when it proceeds.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginSpinerClickClosure extends AroundClosure {
    public LoginSpinerClickClosure(Object[] ps) {
        super(ps);
    }

    /**
     * Passes the three state slots, in order, to handleClick; args are unused.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginSpinerItemClickListener.handleClick((LoginSpinerItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
