package com.sylarel.enplus.ui.task.group;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the listener, the view and the join point, in that order, for TaskListTagClickListener.run.
 */
public class TaskListTagClickClosure extends AroundClosure {
    public TaskListTagClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Reads this.state, not the argument, so the stored order must match args in onClick.
        Object[] state = this.state;
        TaskListTagClickListener.run((TaskListTagClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
