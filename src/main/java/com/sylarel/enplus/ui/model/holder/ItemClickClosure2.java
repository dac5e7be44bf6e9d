package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure whose state holds the listener, view and join point, in that order.
 */
public class ItemClickClosure2 extends AroundClosure
{

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = (Object[])state;
        // The casts rely on the array order built in onClick.
        ModelRelevanceItemHolder$1.invokeItemClick((ModelRelevanceItemHolder$1)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }

    public ItemClickClosure2(Object args[])
    {
        super(args);
    }
}
