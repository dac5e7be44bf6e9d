/*
 * Forwards a captured click to MagicAuthListActivity.onClick, taking the activity and the view
 * from the closure state, so the activity's own click logic runs inside the advice; returns null.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click handler.
public class MagicAuthListClickClosure extends AroundClosure {
    /**
     * Slot 0 must be the MagicAuthListActivity instance and slot 1 the View that was clicked.
     */
    public MagicAuthListClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MagicAuthListActivity target = (MagicAuthListActivity)state[0];
        View view = (View)state[1];
        MagicAuthListActivity activity = target;
        activity.onClick(view);
        return null;
    }
}
