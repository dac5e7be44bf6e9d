/*
 * Unlike its siblings, accepts any View.OnClickListener as the target, so this one closure can
 * replay clicks for whatever listener type was advised; returns null after the call.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click handler.
public class MagicUnLockClickClosure extends AroundClosure {
    /**
     * Slot 0 may be any View.OnClickListener implementation and slot 1 the View passed to it.
     */
    public MagicUnLockClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        View.OnClickListener target = (View.OnClickListener)state[0];
        View view = (View)state[1];
        View.OnClickListener listener = target;
        listener.onClick(view);
        return null;
    }
}
