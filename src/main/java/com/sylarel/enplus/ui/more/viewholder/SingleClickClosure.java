/*
 * Holds the state array [click listener, view, join point]; run ignores its own arguments and
 * calls SwitchAccountClickListener.onClickAdvice with that stored state, so when SingleClickAspect
 * proceeds, the click body runs.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleClickClosure extends AroundClosure
{

    public SingleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SwitchAccountClickListener.onClickAdvice((SwitchAccountClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
