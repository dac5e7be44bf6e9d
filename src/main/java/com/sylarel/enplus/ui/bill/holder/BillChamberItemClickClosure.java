/*
 * Replays an item click on a BillChamberView by passing the view, the unboxed position and the
 * join point from the state array to its static advice.
 */
package com.sylarel.enplus.ui.bill.holder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ around closure: proceeds to the woven method body.
public class BillChamberItemClickClosure extends AroundClosure {
    public BillChamberItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 1 holds a boxed int that Conversions unboxes; a different slot order would fail on
        // the cast.
        BillChamberView.onItemClickAdvice((BillChamberView) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
