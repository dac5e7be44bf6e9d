/*
 * Lets around advice go on to a click: run calls onClick on the View.OnClickListener in state[0],
 * passing the View from state[1], and returns null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainRecentContactsView2ClickClosure extends AroundClosure {
    public MainRecentContactsView2ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
