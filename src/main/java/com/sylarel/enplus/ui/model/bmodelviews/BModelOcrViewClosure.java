/*
 * Replays a BModelOcrView click for AspectJ around advice: the constructor stores the view and the
 * clicked View as state, and run ignores its arguments, calls onClick with them and returns null.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for the BModelOcrView click handler
 */
public class BModelOcrViewClosure extends AroundClosure {
    public BModelOcrViewClosure(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        ((BModelOcrView) state[0]).onClick((View) state[1]);
        return null;
    }
}
