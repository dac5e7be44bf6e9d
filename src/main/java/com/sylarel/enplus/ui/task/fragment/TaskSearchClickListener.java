/*
 * Opens TaskSearchListActivity when the search entry is clicked, routing each click through
 * SingleClickAspect. A static join-point descriptor for onClick is built once when the class
 * loads. Each click wraps the listener, the view and a new join point in a TaskSearchClickClosure
 * and hands it to the aspect's around advice; onClickBody holds the actual navigation through the
 * fragment.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.task.activity.TaskSearchListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索入口的点击监听，经 SingleClick 切面防重复点击后打开任务搜索页
 */

class TaskSearchClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final TaskNetScrollCalendarFragment fragment;

    static {
        initStaticPart();
    }

    /**
     * Describes the public onClick(View) method as a method-execution join point.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("TaskNetScrollCalendarFragment.java", TaskSearchClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.task.fragment.TaskSearchClickListener", "android.view.View", "v", "", "void"),
                163);
    }

    TaskSearchClickListener(TaskNetScrollCalendarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static, taking the listener as a parameter, so it can run without an instance; it starts the
     * search screen through the fragment's goActivity.
     */
    static final void onClickBody(TaskSearchClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.goActivity(TaskSearchListActivity.class);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // A new join point is created on every click, carrying this listener and the clicked
            // view.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            // The aspect receives the closure and decides whether the click body runs.
            aspect.arountJoinPoint(new TaskSearchClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so this throws the original Throwable while letting
     * onClick avoid declaring checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
