/*
 * AspectJ around-advice closure: run ignores its arguments, unboxes the int position in state[1]
 * with Conversions.intValue, and calls ModelPaymentView.onItemClick on state[0].
 */
package com.sylarel.enplus.ui.model.modelviews;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ModelPaymentViewClosure extends AroundClosure {
    public ModelPaymentViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ModelPaymentView) state[0]).onItemClick(Conversions.intValue(state[1]));
        return null;
    }
}
