/*
 * Wraps an AspectJ around closure whose run calls BaseSignActivity.handleViewAction with the
 * activity, view and join point stored at state positions 0, 1 and 2, then returns null.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseSignActivityAroundClosure extends AroundClosure {
    public BaseSignActivityAroundClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) { 
        Object[] state = this.state;
        BaseSignActivity activity = (BaseSignActivity) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
          BaseSignActivity.handleViewAction(activity, view, joinPoint);
        return null;
    }
}
