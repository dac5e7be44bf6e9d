/*
 * Runs MagickeyInventoryListActivity.onClick with the view stored at construction, letting the
 * advised click reach the activity's handler; nothing is returned beyond null.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click handler.
public class MagicInventoryListClickClosure extends AroundClosure {
    /**
     * The activity goes in slot 0 and the View in slot 1; run reads them back in that order.
     */
    public MagicInventoryListClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MagickeyInventoryListActivity activity = (MagickeyInventoryListActivity)state[0];
        View view = (View)state[1];
        activity.onClick(view);
        return null;
    }
}
