package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for the TextRelevanceClickListener handler; state holds it, the view and
 * the join point.
 */
public class TextRelevanceClickClosure extends AroundClosure {
    public TextRelevanceClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((TextRelevanceClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
