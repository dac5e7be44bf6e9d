/*
 * Replays a full-text click by calling handleClick on the BillFieldView listener in slot 0,
 * passing it the clicked view and the join point.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around closure: proceeds to the woven method body.
public class FullTextClickClosure extends AroundClosure {
    public FullTextClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BillFieldView.FullTextClickListener) state[0]).handleClick((View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
