/*
 * Closure whose state array holds a listener, a view and a join point. When run, it passes them in
 * that order to SelectDeptClickListener.handleClick and returns null.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectDeptClickClosure extends AroundClosure {


    public SelectDeptClickClosure(Object[] closure) {
        super(closure);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectDeptClickListener.handleClick((SelectDeptClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
