/*
 * Carries an approved tag click into invokeTagClick, taking the listener, view and join point from
 * its state array in that order.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskSlideTagClickClosure extends AroundClosure{

    public TaskSlideTagClickClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state=this.state;
        TaskSlideTagClickListener.invokeTagClick((TaskSlideTagClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }

}
