/*
 * Around-advice closure that takes the six values MonthLogItemClickListener packs, in the same
 * order, and calls handleItemClick with them.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 3 and 4 hold boxed values, and Conversions turns them back into the int position
        // and the long id.
        MonthLogItemClickListener.handleItemClick((MonthLogItemClickListener) state[0], (AdapterView) state[1], (View) state[2],
                org.aspectj.runtime.internal.Conversions.intValue(state[3]), org.aspectj.runtime.internal.Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
