/*
 * Lets around advice go on to a click: run calls onClick on the MainTripBookView in state[0] with
 * the View in state[1], returning null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainTripBookViewClickClosure extends AroundClosure {
    public MainTripBookViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MainTripBookView) state[0]).onClick((View) state[1]);
        return null;
    }
}
