/*
 * Lets around advice go on through a static call. run passes the MainMyFolderView in state[0], the
 * View in state[1] and the JoinPoint in state[2] to MainMyFolderView.onRightIconClickAdvice, then
 * returns null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainMyFolderViewClickClosure extends AroundClosure {
    public MainMyFolderViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainMyFolderView.onRightIconClickAdvice
                ((MainMyFolderView) state[0],
                        (View) state[1],
                        (JoinPoint) state[2]);
        return null;
    }
}
