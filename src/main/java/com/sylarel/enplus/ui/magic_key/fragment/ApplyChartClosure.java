/*
 * AspectJ around-advice closure whose run ignores its own args and calls onViewClicked on the
 * ApplyChartFragment in state slot 0, passing the View in slot 1.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApplyChartClosure extends AroundClosure {
    public ApplyChartClosure(Object [] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((ApplyChartFragment) state[0]).onViewClicked((View) state[1]);
        return null;
    }
}
