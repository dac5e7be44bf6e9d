/*
 * Wraps a table title click for the single-click aspect: the state holds the listener, the clicked
 * view and the join point, and run passes them to the listener's handleClick and returns null.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TableTitleClickClosure extends AroundClosure {
    public TableTitleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TableTitleClickListener.handleClick((TableTitleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
