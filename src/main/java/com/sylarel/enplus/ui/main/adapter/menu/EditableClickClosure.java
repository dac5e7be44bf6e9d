/*
 * Closure handed to SingleClickAspect for an EditableClickListener click. run casts state slots 0
 * to 2 back to listener, view and join point, then calls EditableClickListener.performClick.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditableClickClosure extends AroundClosure {
    public EditableClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditableClickListener.performClick(
                (EditableClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
