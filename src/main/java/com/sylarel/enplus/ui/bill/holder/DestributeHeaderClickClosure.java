/*
 * Replays a click by calling doClick on the BillViewHolder trip listener in slot 0, passing it the
 * clicked view and the join point.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around closure: proceeds to the woven method body.
public class DestributeHeaderClickClosure extends AroundClosure {
    public DestributeHeaderClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BillViewHolder.TripClickListener) state[0]).doClick((View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
