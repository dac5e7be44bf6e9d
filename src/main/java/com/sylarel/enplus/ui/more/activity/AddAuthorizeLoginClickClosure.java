/*
 * AspectJ around-closure that replays a captured click: run casts state[0] to
 * AddAuthorizeLoginActivity, calls its onClick with the View in state[1], and returns null.
 */
package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddAuthorizeLoginClickClosure
        extends AroundClosure {
    public AddAuthorizeLoginClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((AddAuthorizeLoginActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
