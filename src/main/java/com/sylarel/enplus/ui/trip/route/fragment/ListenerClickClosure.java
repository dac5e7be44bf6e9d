/*
 * Lets AspectJ around advice carry on a click: run calls onClick of the OnClickListener in
 * state[0] with the View in state[1], ignores args and returns null.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ListenerClickClosure extends AroundClosure{
    public ListenerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ((View.OnClickListener) this.state[0]).onClick((View) this.state[1]);
        return null;
    }
}
