/*
 * Carries the popup, the clicked view and the join point captured in SnsPopupWindow.onClick, so
 * that SingleClickAspect's around advice can run SnsPopupWindow.handleClick when it proceeds.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SnsClickClosure extends AroundClosure {

    public SnsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SnsPopupWindow.handleClick((SnsPopupWindow)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
