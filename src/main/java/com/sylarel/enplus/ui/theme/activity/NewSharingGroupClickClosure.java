/*
 * An AspectJ around-closure for NewSharingGroupActivity clicks: the state array carries the
 * activity, the View and the JoinPoint in that order, and run passes them to the static
 * handleClick.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewSharingGroupClickClosure extends AroundClosure {

    public NewSharingGroupClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewSharingGroupActivity.handleClick((NewSharingGroupActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }

}
