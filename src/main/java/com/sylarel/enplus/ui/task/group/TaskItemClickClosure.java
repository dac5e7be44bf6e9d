/*
 * Carries the deferred body of TaskItemClickListener.onClick for AspectJ around advice: its state
 * array holds the listener, the clicked view and the join point, in that order, and run passes
 * them to handleClick.
 */
package com.sylarel.enplus.ui.task.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskItemClickClosure extends AroundClosure {
    public TaskItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaskItemClickListener.handleClick((TaskItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
