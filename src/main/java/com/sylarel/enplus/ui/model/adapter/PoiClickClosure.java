/*
 * Around-advice closure that casts its saved state back to listener, view and join point, in that
 * order, and runs AddressPoiItemClickListener.onClickAction; params are unused and it returns
 * null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PoiClickClosure extends AroundClosure {
    public PoiClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        AddressPoiItemClickListener.onClickAction((AddressPoiItemClickListener) this.state[0], (View) this.state[1],(JoinPoint) this.state[2]);
        return null;
    }
}
