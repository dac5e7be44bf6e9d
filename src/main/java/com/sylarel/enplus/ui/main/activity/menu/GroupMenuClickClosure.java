/*
 * AspectJ around-closure that, when proceeded, ignores its argument and forwards the captured
 * activity, clicked view and join point to GroupMenuActivity.handleViewClick, returning null.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GroupMenuClickClosure extends AroundClosure {
    public GroupMenuClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = this.state;
        GroupMenuActivity.handleViewClick((GroupMenuActivity)args[0], (View)args[1],(JoinPoint) args[2]);
        return null;
    }
}
