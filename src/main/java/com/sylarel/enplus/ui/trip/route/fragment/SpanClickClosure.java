/*
 * AroundClosure whose run calls onClick of the ClickableSpan in state[0] with the View in
 * state[1]; the args array is not used and null is returned.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpanClickClosure extends AroundClosure{
    public SpanClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((android.text.style.ClickableSpan) this.state[0]).onClick((View) this.state[1]);
        return null;
    }
}
