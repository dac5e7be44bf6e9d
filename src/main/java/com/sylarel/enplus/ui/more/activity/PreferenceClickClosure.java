package com.sylarel.enplus.ui.more.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for clicks on the preference screen. The state array holds the activity, the view
 * and the join point.
 */
public class PreferenceClickClosure
        extends AroundClosure {
    public PreferenceClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // This dispatches to onViewClicked and always returns null to the aspect.
        ((PreferenceActivity) state[0]).onViewClicked((View) state[1]);
        return null;
    }
}
