/*
 * Packs a click's listener, view and join point for AspectJ around advice; proceeding calls run,
 * which unpacks them by index into AttachmentClickListener.handleClick and returns null.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttachmentClickClosure extends AroundClosure {
    public AttachmentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AttachmentClickListener.handleClick((AttachmentClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
