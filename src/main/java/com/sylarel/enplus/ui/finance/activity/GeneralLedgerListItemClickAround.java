/*
 * Lets around advice resume an intercepted list-item click: run unpacks the six-slot state array
 * and passes it to GeneralLedgerListActivity.handleItemClick.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: state holds the activity, the item-click arguments and the join point.
public class GeneralLedgerListItemClickAround extends AroundClosure{
    public GeneralLedgerListItemClickAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 3 and 4 hold the position and id as objects, so Conversions turns them back into
        // int and long.
        GeneralLedgerListActivity.handleItemClick((GeneralLedgerListActivity)this.state[0], (AdapterView) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), Conversions.longValue(this.state[4]), (JoinPoint) this.state[5]);
        return null;
    }
}
