/*
 * Holds the listener, view and join point captured in MedicalClickListener.onClick and, when run,
 * performs the click's real work through openMedicalResults.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MedicalClickClosure extends AroundClosure {
    public MedicalClickClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = this.state;
        MedicalClickListener.openMedicalResults((MedicalClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
