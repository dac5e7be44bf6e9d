/*
 * Replays an item click on a BillNoticeView by passing the owner, adapter view, row view,
 * position, id and join point from the state array to its static handler.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ around closure: proceeds to the woven method body.
public class BillNoticeViewItemClosure extends AroundClosure {
    public BillNoticeViewItemClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Position and id arrive boxed in slots 3 and 4, and Conversions turns them back into
        // primitives.
        BillNoticeView.handleItemClick((BillNoticeView) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
