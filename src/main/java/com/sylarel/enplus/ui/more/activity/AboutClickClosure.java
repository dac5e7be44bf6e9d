/*
 * AspectJ around-closure that replays a captured click: run ignores its arguments, calls
 * onViewClicked on the AboutActivity in state[0] with the View in state[1], and returns null.
 */
package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AboutClickClosure
        extends AroundClosure {
    public AboutClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((AboutActivity) state[0]).onViewClicked((View) state[1]);
        return null;
    }
}
