/*
 * Runs SignListActivity.handleClick for AspectJ around advice. The state array must hold the
 * activity, the clicked View and the JoinPoint in that order; run casts them by position and
 * returns null.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignListClickClosure extends AroundClosure {
    public SignListClickClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignListActivity.handleClick((SignListActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
