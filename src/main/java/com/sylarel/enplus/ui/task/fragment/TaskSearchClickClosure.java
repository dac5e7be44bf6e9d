/*
 * Lets AspectJ around-advice proceed with a task search click: run ignores its argument and calls
 * TaskSearchClickListener.onClickBody with the listener, clicked view and join point held in the
 * closure's state array, in that order, and returns null.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskSearchClickClosure extends AroundClosure {

	public TaskSearchClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		TaskSearchClickListener.onClickBody((TaskSearchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
