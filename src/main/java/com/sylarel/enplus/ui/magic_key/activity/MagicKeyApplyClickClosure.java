/*
 * Calls MagicKeyApplyActivity.onViewClicked, not onClick, with the captured view, so the advised
 * click lands in the activity's own view-click handler; the return value is always null.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click handler.
public class MagicKeyApplyClickClosure extends AroundClosure {
    /**
     * Expects the activity at slot 0 and the clicked View at slot 1 of the stored array.
     */
    public MagicKeyApplyClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MagicKeyApplyActivity target = (MagicKeyApplyActivity)state[0];
        View view = (View)state[1];
        MagicKeyApplyActivity activity = target;
        activity.onViewClicked(view);
        return null;
    }
}
