package com.sylarel.enplus.ui.main.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click body of OcrInvoiceDetailFragment.
public class OcrInvoiceDetailClickClosure extends AroundClosure {

    public OcrInvoiceDetailClickClosure(Object[] state) {
       super(state);
    }

    /**
     * Ignores args; state must hold the fragment, the clicked view and the join point, in that
     * order.
     */
    @Override public Object run(Object[] args) {
       Object[] state = this.state;
       // Runs the image click handler that the view binding's debounced listener reaches through
       // target.onClick.
       ((OcrInvoiceDetailFragment) state[0]).onClick((View) state[1]);
       return null;
    }
}
