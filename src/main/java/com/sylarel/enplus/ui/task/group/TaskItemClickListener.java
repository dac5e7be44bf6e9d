/*
 * Handles a tap on a task's status icon for one TaskItemHolder and one TaskBean. Each click builds
 * a join point and passes a TaskItemClickClosure to SingleClickAspect's around advice. handleClick
 * runs only if that advice proceeds, and it reports the bean through the holder's listener.
 */
package com.sylarel.enplus.ui.task.group;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.task.bean.TaskBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TaskItemClickListener implements View.OnClickListener{

    /**
     * Static part describing the execution of onClick(View), set once when the class loads.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final TaskItemHolder holder;
    final TaskBean bean;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TaskGroupItemHolder.java", TaskItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.task.group.TaskItemClickListener",
                        "android.view.View", "v", "", "void"), 105);
    }

    /**
     * Keeps the holder rather than its listener, so the listener is read from the holder at click
     * time.
     */
    TaskItemClickListener(TaskItemHolder holder, TaskBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    static final void handleClick(TaskItemClickListener outerThis, View v, JoinPoint joinPoint) {
        // The view and join point are not used; only the bound bean is reported.
        outerThis.holder.listener.onTaskStatusClick(outerThis.bean);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new TaskItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Checked exceptions from the advice are rethrown unchanged without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
