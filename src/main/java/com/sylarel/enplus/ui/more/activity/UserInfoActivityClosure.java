/*
 * An AspectJ around-closure that, when run, calls onClick on the UserInfoActivity in state[0] with
 * the View in state[1], ignoring args and returning null.
 */
package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInfoActivityClosure extends AroundClosure {
    public UserInfoActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((UserInfoActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
