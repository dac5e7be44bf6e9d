package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure; the target is the nested ModelDetailViewClickHandler, followed by the
 * clicked view and the join point in state.
 */
public class ModelDetailViewClickClosure extends AroundClosure {
    public ModelDetailViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModelDetailView.ModelDetailViewClickHandler.handleClick((ModelDetailView.ModelDetailViewClickHandler)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
