/*
 * Wraps the deferred body of TaskGroupHolder.onClick for AspectJ around advice: its state array
 * holds the holder, the clicked view and the join point, in that order, and run hands them to
 * handleClick.
 */
package com.sylarel.enplus.ui.task.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskGroupClickClosure extends AroundClosure {
    public TaskGroupClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaskGroupHolder.handleClick((TaskGroupHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
