package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for the anonymous ModelFilterItemViewClickListener handler; state holds it, the view
 * and the join point.
 */
public class ModelFilterItemViewInnerClosure extends AroundClosure {
    public ModelFilterItemViewInnerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ModelFilterItemViewClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
