package com.sylarel.enplus.ui.report_form.customview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure that runs the advised click body of ReportFilterItemView.SelectClickListener.
 */
public class ReportFilterItemClickClosure extends AroundClosure {

    public ReportFilterItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] $state = this.state;
        // The state slots are fixed by position: 0 holds the listener, 1 the clicked view, 2 the join
        // point. A different layout fails the casts.
        ReportFilterItemView.SelectClickListener.clickAroundBody((ReportFilterItemView.SelectClickListener) $state[0], (View) $state[1], (JoinPoint) $state[2]);
        return null;
    }
}
