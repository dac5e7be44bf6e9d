package com.sylarel.enplus.ui.main.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click body of MainListFragment.
public class MainListClickClosure extends AroundClosure {

    public MainListClickClosure(Object[] state) {
       super(state);
    }

    /**
     * Ignores args; everything comes from state, filled in the order fragment, clicked view, join
     * point.
     */
    @Override public Object run(Object[] args) {
       Object[] state = this.state;
       // Casts fail with ClassCastException if state was built in any other order or with fewer
       // than three entries.
       MainListFragment.handleClickAction((MainListFragment) state[0],(View) state[1],(JoinPoint)state[2]);
       return null;
    }
}
