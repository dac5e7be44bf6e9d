/*
 * Holds the listener, clicked view and join point as a state array, so the aspect's around advice
 * can later run the filter click body through run.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PieFilterClickClosure extends AroundClosure {
    public PieFilterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order (listener, view, join point) must match the array built in
        // PieFilterClickListener.onClick.
        PieFilterClickListener.onClickBody((PieFilterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
