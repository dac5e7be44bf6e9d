/*
 * AspectJ around-closure that replays a captured click: run calls onClick on the
 * BankCardAddActivity in state[0] with the View in state[1], ignores its own arguments and returns
 * null.
 */
package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BankCardAddClickClosure
        extends AroundClosure {
    public BankCardAddClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BankCardAddActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
