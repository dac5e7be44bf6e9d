/*
 * Lets AspectJ around advice resume the click on a PreviewBigImageUI. run takes the screen, the
 * clicked View and the JoinPoint from the state array, passes them to onClickAroundBody and
 * returns null.
 */
package com.sylarel.enplus.ui.common.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewBigImageClickClosure extends AroundClosure {
    public PreviewBigImageClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PreviewBigImageUI.onClickAroundBody((PreviewBigImageUI) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
