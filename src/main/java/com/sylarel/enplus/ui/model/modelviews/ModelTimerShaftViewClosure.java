/*
 * AspectJ around-advice closure: run ignores its arguments, unboxes a boolean from state[1] and a
 * float from state[2] with Conversions, and passes both to ModelTimerShaftView.onClick on
 * state[0].
 */
package com.sylarel.enplus.ui.model.modelviews;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ModelTimerShaftViewClosure extends AroundClosure {
    public ModelTimerShaftViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ModelTimerShaftView) state[0]).onClick(Conversions.booleanValue(state[1]), Conversions.floatValue(state[2]));
        return null;
    }
}
