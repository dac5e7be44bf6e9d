/*
 * Wraps one FlightListActivity item click as an AspectJ around closure, so advice can later
 * proceed into the real onItemClick.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure that runs the original item-click body with the captured arguments.
public class FlightListItemClickClosure extends AroundClosure {

    public FlightListItemClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and replays state captured at construction: activity at index 0, AdapterView at
     * 1, View at 2, and the boxed position and id at 3 and 4.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((FlightListActivity) state[0]).onItemClick((AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]));
        return null;
    }
}
