/*
 * Carries the control-button listener, the view and the join point into the aspect's around
 * advice. When it proceeds, run calls MoreClickListener.runOnClick with them in array order.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MoreClickClosure extends AroundClosure {
    public MoreClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MoreClickListener.runOnClick((MoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
