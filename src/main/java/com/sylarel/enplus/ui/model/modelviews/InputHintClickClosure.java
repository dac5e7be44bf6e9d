package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for the InputHintClickListener handler; state holds it, the view and
 * the join point.
 */
public class InputHintClickClosure extends AroundClosure {
    public InputHintClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((InputHintClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
