/*
 * Around-advice closure whose run ignores its arguments and calls onClick on the OnClickListener
 * in state slot 0, passing the View in slot 1.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MagicDataGridClickClosure extends AroundClosure {
    public MagicDataGridClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
