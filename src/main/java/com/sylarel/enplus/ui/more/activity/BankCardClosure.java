/*
 * AspectJ around-closure with no View involved: run passes the BankCardActivity in state[0] and
 * the JoinPoint in state[1] to the static BankCardActivity.handleJoinPoint and returns null.
 */
package com.sylarel.enplus.ui.more.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BankCardClosure
        extends AroundClosure {
    public BankCardClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BankCardActivity.handleJoinPoint((BankCardActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
