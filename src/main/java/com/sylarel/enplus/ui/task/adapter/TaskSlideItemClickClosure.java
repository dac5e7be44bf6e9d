/*
 * Runs the held-back item-click body once SingleClickAspect lets a click through, reading the
 * listener, view and join point from its state array and ignoring run's own args.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskSlideItemClickClosure extends AroundClosure{

    public TaskSlideItemClickClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state=this.state;
        // The indices must match the array built in TaskSlideItemClickListener.onClick.
        TaskSlideItemClickListener.invokeItemClick((TaskSlideItemClickListener)state[0],(View)state[1],(JoinPoint)state[2]);

        return null;
    }

}
