package com.sylarel.enplus.ui.main.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click body of MainMeFragment.
public class MainMeClickClosure extends AroundClosure {

    public MainMeClickClosure(Object[] state) {
       super(state);
    }

    /**
     * Ignores args; state must hold the fragment, the clicked view and the join point, in that
     * order.
     */
    @Override public Object run(Object[] args) {
       Object[] state = this.state;
       // Returning null is fine because the wrapped click handler produces no value to pass back.
       ((MainMeFragment) state[0]).onClick((View) state[1]);
       return null;
    }
}
