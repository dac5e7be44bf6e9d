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
    public Object run(Object[] state) {
        // Reads this.state, not the argument, so the stored order must match objArr in onClick.
        Object[] state2 = this.state;
        TaskListTagClickListener.run((TaskListTagClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
