/*
 * AspectJ around-advice closure: run ignores its arguments, passes state[0] and the view in
 * state[1] to the static ModeRelevanceDataView.openRelevanceList, and returns null.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModeRelevanceDataViewClosure extends AroundClosure {
    public ModeRelevanceDataViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModeRelevanceDataView.openRelevanceList((ModeRelevanceDataView)state[0], (View)state[1]);
        return null;
    }
}
