/*
 * Carries a CallClickListener, the tapped view and a join point so that SingleClickAspect's around
 * handling can run CallClickListener.callMobile with them.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CallClickClosure extends AroundClosure {
    public CallClickClosure(Object args[]) {
        super(args);
    }
    public Object run(Object[] args){
        Object[] state = this.state;
        CallClickListener.callMobile((CallClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
