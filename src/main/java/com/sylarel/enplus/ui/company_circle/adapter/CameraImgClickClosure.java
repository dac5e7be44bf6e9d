/*
 * Closure that SingleClickAspect runs for a camera image click. run ignores its args and reads the
 * state array in the order CameraClickListener.onClick built it: listener, view, join point. It
 * then calls performClick and returns null.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CameraImgClickClosure extends AroundClosure {

	public CameraImgClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		CameraClickListener listener = (CameraClickListener) getState()[0];
		View v = (View)getState()[1];
		JoinPoint joinPoint = (JoinPoint)getState()[2];
		CameraClickListener.performClick(listener, v, joinPoint);
		return null;
	}
}
