/*
 * Unpacks the captured click arguments and hands them to the listener's static onClickBody
 * together with the JoinPoint, so the click body still sees the join point being advised; run
 * always returns null.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that runs the original click handler.
public class CameraEnableBluetoothClickClosure extends AroundClosure {
    /**
     * AroundClosure keeps this array as state, and run expects slot 0 to be the listener, slot 1
     * the View and slot 2 the JoinPoint; any other order fails a cast.
     */
    public CameraEnableBluetoothClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CameraEnableBluetoothClickListener listener = (CameraEnableBluetoothClickListener)state[0];
        View view = (View)state[1];
        CameraEnableBluetoothClickListener.onClickBody(listener, view, (JoinPoint)state[2]);
        return null;
    }
}
