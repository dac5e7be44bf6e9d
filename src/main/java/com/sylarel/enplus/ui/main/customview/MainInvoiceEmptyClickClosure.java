/*
 * Lets around advice go on to the empty-view click: run calls onClick on the View.OnClickListener
 * in state[0] with the View in state[1], returning null.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainInvoiceEmptyClickClosure extends AroundClosure {
    public MainInvoiceEmptyClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
