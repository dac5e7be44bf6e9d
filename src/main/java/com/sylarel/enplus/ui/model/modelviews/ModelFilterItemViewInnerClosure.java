package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for the anonymous ModelFilterItemView$1 handler; state holds it, the view
 * and the join point.
 */
public class ModelFilterItemViewInnerClosure extends AroundClosure {
    public ModelFilterItemViewInnerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModelFilterItemView$1.handleClick((ModelFilterItemView$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
