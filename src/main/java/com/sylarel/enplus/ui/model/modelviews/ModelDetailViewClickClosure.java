/*
 * AspectJ around-advice closure: run ignores its arguments and calls
 * ModelDetailView.DetailOperaClickListener.onClick on state[0] with state[1] as the view,
 * returning null.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModelDetailViewClickClosure extends AroundClosure {
    public ModelDetailViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ModelDetailView.DetailOperaClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
