/*
 * Lets AspectJ around advice resume the preview click of SelectImageActivity. run takes the
 * activity, the View and the JoinPoint from the state array and hands them to handlePreviewClick.
 */
package com.sylarel.enplus.ui.common.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectImageActivityClickClosure extends AroundClosure {
    public SelectImageActivityClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SelectImageActivity.handlePreviewClick((SelectImageActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
