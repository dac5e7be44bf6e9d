/*
 * Replays a click on TakeStockBoardActivity's nested MyOnClickListener by calling its onClick with
 * the captured view, keeping the board's click behavior intact under the advice; returns null.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click handler.
public class TakeStockBoardClickClosure extends AroundClosure {
    /**
     * The nested listener instance is stored in slot 0 and the clicked View in slot 1.
     */
    public TakeStockBoardClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TakeStockBoardActivity.MyOnClickListener target = (TakeStockBoardActivity.MyOnClickListener)state[0];
        View view = (View)state[1];
        TakeStockBoardActivity.MyOnClickListener listener = target;
        listener.onClick(view);
        return null;
    }
}
