/*
 * Replays a click on a BillChamberView by handing the view, the clicked View and the join point
 * from the state array to its static advice.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around closure: proceeds to the woven method body.
public class BillChamberViewClickClosure extends AroundClosure {
    public BillChamberViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BillChamberView.onClickAdvice((BillChamberView) state[0], (View) state[1], (JoinPoint) state[2]);
        // The advised handler returns void, so run yields null.
        return null;
    }
}
