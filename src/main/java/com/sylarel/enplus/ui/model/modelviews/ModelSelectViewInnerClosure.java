package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for the SelectRelevanceClickListener handler; state holds it, the view and
 * the join point.
 */
public class ModelSelectViewInnerClosure extends AroundClosure {
    public ModelSelectViewInnerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectRelevanceClickListener.onClick_aroundBody0((SelectRelevanceClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
