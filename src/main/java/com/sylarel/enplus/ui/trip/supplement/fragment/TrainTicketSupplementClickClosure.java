/*
 * Runs an intercepted click. The constructor's array holds the fragment at index 0 and the clicked
 * View at index 1. run calls onClick on that pair and ignores its own args.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕闭包, 转发到 TrainTicketSupplementFragment 的处理方法
 */
public class TrainTicketSupplementClickClosure extends AroundClosure {
    public TrainTicketSupplementClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((TrainTicketSupplementFragment) state[0]).onClick((View) state[1]);
        return null;
    }
}
