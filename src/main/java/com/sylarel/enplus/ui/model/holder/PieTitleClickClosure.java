/*
 * Holds the listener, clicked view and join point as a state array, so the aspect's around advice
 * can later run the title click body through run.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PieTitleClickClosure extends AroundClosure {
    public PieTitleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order (listener, view, join point) must match the array built in
        // PieTitleClickListener.onClick.
        PieTitleClickListener.onClickBody((PieTitleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
