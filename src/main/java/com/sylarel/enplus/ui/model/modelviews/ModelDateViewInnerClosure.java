package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for the DateRelevanceClickListener handler; state holds it, the view and
 * the join point.
 */
public class ModelDateViewInnerClosure extends AroundClosure {
    public ModelDateViewInnerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((DateRelevanceClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
