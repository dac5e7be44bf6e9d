/*
 * Lets AspectJ around advice resume a click handler. The state array holds the BugChanDaoActivity,
 * the clicked View and the JoinPoint; run ignores its own args, passes those three to
 * onClickAroundBody and returns null.
 */
package com.sylarel.enplus.ui.common.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BugChanDaoClickClosure extends AroundClosure {
    public BugChanDaoClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BugChanDaoActivity.onClickAroundBody((BugChanDaoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
