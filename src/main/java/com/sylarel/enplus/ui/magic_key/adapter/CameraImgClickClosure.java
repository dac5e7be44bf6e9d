/*
 * Around-advice closure whose run ignores its own arguments, takes the listener, view and join
 * point from its captured state in that order, calls CameraImgClickListener.handleClick with them
 * and returns null.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CameraImgClickClosure extends AroundClosure {
    public CameraImgClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CameraImgClickListener.handleClick((CameraImgClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
