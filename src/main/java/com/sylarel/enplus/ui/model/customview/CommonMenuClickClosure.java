package com.sylarel.enplus.ui.model.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for the single-button click of ModelArcMenu: state must hold the
 * listener, the View and the JoinPoint in that order; the args passed to run are ignored.
 */
public class CommonMenuClickClosure extends AroundClosure {
    public CommonMenuClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonMenuClickListener.onClick_aroundBody0((CommonMenuClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
