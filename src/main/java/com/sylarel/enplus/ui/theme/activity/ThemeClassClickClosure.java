/*
 * Lets SingleClickAspect resume a ThemeClassActivity click: run unpacks the state array built in
 * onClick as activity, View and JoinPoint, in that order, and calls handleClick.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThemeClassClickClosure extends AroundClosure {

    public ThemeClassClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ThemeClassActivity.handleClick((ThemeClassActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }

}
