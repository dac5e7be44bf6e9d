/*
 * Lets around advice go on to a title click: run ignores its args and calls onClick on the
 * TitleClickListener in state[0] with the View in state[1], then returns null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseMainViewClickClosure extends AroundClosure {
    public BaseMainViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BaseMainView.TitleClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
