/*
 * Carries one room-row click to the advice: state holds the listener, view and join point in that
 * order, and run ignores its argument, calls BoardTaskItemClickListener.handleClick and returns
 * null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BoardTaskClickClosure extends AroundClosure {
    public BoardTaskClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BoardTaskItemClickListener.handleClick((BoardTaskItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
