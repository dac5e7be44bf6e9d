/*
 * Wraps a click listener, its view and a join point so that SingleClickAspect's around handling
 * can run ApprovalClickListener.onApprovalClick with them.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ApprovalClickClosure extends AroundClosure {
    public ApprovalClickClosure(Object args[]) {
        super(args);
    }
    public Object run(Object[] args){
        Object[] state = this.state;
        ApprovalClickListener.onApprovalClick((ApprovalClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
