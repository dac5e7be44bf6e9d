/*
 * Runs the deferred item click for RelevanceItemCheckClickListener: run ignores its own argument
 * and unpacks the stored state in the order listener, view, join point before calling
 * invokeItemClick.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RelevanceItemCheckClickClosure extends AroundClosure
{

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = (Object[])state;
        RelevanceItemCheckClickListener.invokeItemClick((RelevanceItemCheckClickListener)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }

    public RelevanceItemCheckClickClosure(Object args[])
    {
        super(args);
    }
}
