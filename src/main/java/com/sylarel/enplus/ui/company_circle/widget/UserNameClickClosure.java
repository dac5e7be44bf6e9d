/*
 * Carries the span, the clicked widget and the join point from UserNameClickableSpan.onClick, so
 * that SingleClickAspect's around advice can run UserNameClickableSpan.handleClick when it
 * proceeds.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserNameClickClosure extends AroundClosure {

    public UserNameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserNameClickableSpan.handleClick((UserNameClickableSpan)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
