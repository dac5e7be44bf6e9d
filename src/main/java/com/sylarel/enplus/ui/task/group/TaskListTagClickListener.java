/*
 * Reports the holder's position to a PositionListener when the tag icon is tapped, and passes each
 * tap through SingleClickAspect first. The static join-point description is built once when the
 * class loads. onClick builds a join point for the tap, packs the listener, the view and that join
 * point into a TaskListTagClickClosure, and hands it to the aspect, which may run the closure and
 * so reach run.
 */
package com.sylarel.enplus.ui.task.group;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.task.swipe.PositionListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TaskListTagClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final TaskListViewHolder holder;
    final PositionListener positionListener;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("TaskListViewHolder.java", TaskListTagClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.task.group.TaskListTagClickListener",
                        "android.view.View", "v", "", "void"), 126);
    }

    TaskListTagClickListener(TaskListViewHolder holder, PositionListener positionListener) {
        this.holder = holder;
        this.positionListener = positionListener;
    }

    static final void run(TaskListTagClickListener listener, View view, JoinPoint joinPoint) {
        // holder.position is read when the closure runs, not when the listener is created, so the
        // value the holder has at that moment is reported.
        listener.positionListener.onPositionChanged(listener.holder.position);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        //点击经由SingleClickAspect拦截后再执行
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, v, joinPoint};
            aspect.arountJoinPoint(new TaskListTagClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any checked Throwable from the aspect unchanged, so onClick
            // need not declare it.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
