/*
 * AroundClosure that pulls the handler, view and join point out of its state array in that order
 * and calls RowClickHandler.handleClick, always returning null.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RowClickClosure extends AroundClosure{


    public RowClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        RowClickHandler.handleClick((RowClickHandler)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }
}
