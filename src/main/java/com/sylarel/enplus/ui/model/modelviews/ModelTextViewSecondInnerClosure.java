package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for the anonymous ModelTextView$8 handler; state holds it, the view and
 * the join point.
 */
public class ModelTextViewSecondInnerClosure extends AroundClosure {
    public ModelTextViewSecondInnerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ModelTextView$8) state[0]).onClick((View) state[1]);
        return null;
    }
}
