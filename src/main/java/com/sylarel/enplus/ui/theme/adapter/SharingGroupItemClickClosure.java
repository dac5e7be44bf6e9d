package com.sylarel.enplus.ui.theme.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SharingGroupItemClickClosure extends AroundClosure {
    public SharingGroupItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the item's click listener, the clicked View and the JoinPoint, in that order.
        // Running hands the view to the listener.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
