/*
 * An AspectJ around-closure which, when run, passes the PowerCardClickListener, the clicked View
 * and the JoinPoint kept in its state array to PowerCardClickListener.handleClick.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PowerCardClickClosure extends AroundClosure {
    public PowerCardClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is listener, view, join point; the args passed to run are not used, and
        // the result is always null.
        PowerCardClickListener.handleClick((PowerCardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
