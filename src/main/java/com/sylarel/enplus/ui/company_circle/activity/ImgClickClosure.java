package com.sylarel.enplus.ui.company_circle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ShowImgActivity$1.handleClick when SingleClickAspect proceeds. The state must hold the
 * ShowImgActivity$1, the view and the join point, in order.
 */
public class ImgClickClosure extends AroundClosure
{
    public ImgClickClosure(final Object[] _aspectLinkedInfo)
    {
        super(_aspectLinkedInfo);
    }
    
    @Override
    public Object run(final Object[] _singleClickAspectLinkedInfo)
    {
        final Object[] args = this.state;
        ShowImgActivity$1.handleClick((ShowImgActivity$1)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
