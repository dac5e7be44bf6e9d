/*
 * AspectJ around-closure that replays a captured click: run calls onViewClicked on the
 * RemindSettingActivity in state[0] with the View in state[1], ignores its own arguments and
 * returns null.
 */
package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemindSettingClickClosure
        extends AroundClosure {
    public RemindSettingClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((RemindSettingActivity) state[0]).onViewClicked((View) state[1]);
        return null;
    }
}
