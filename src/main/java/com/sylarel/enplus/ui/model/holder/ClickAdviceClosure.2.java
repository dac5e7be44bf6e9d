package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAdviceClosure extends AroundClosure {
    public ClickAdviceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state is the array passed to the constructor, read by position: [0] the aspect, [1] the
        // clicked view, [2] the join point; the args given to run are ignored.
        Object[] state = this.state;
        ClickAspect.onClickBody((ClickAspect) state[0], (View) state[1], (JoinPoint) state[2]);
        // The advised click body returns nothing, so the closure always yields null.
        return null;
    }
}
