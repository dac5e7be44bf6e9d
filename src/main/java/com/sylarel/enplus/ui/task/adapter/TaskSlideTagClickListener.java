/*
 * Handles taps on a task row's tag icon in the same way as the row listener, but an approved click
 * ends in onSwipeFinished. onClick makes a join point from the shared static part and wraps this
 * listener and the view in a TaskSlideTagClickClosure. It then hands the closure to
 * SingleClickAspect, which decides whether invokeTagClick runs.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 标签点击监听
 */
class TaskSlideTagClickListener implements View.OnClickListener {

    /**
     * Adapter position captured at bind time, one more than the task index.
     */
    final int position;

    final TaskSlideAdapter adapter;

    /**
     * Made once when the class loads and reused by every onClick.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("TaskSlideAdapter.java", TaskSlideTagClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.sylarel.enplus.ui.task.adapter.TaskSlideTagClickListener","android.view.View","v","","void"),215);
    }

    TaskSlideTagClickListener(TaskSlideAdapter adapter,final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static final void invokeTagClick(TaskSlideTagClickListener listener,View view,JoinPoint joinPoint){

        // Reports the tag tap as a swipe outcome for task index position - 1; the adapter's
        // callback must be set.
        listener.adapter.callback.onSwipeFinished(listener.position - 1);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try{
            // The closure gets this listener, the view and the join point in that order.
            // TaskSlideTagClickClosure reads them by those indices.
            JoinPoint oinPoint = Factory.makeJP(joinPoint, this, this, v);
            SingleClickAspect singleClickBehavior = SingleClickAspect
                    .aspectOf();
            // 交给切面进行控制
            singleClickBehavior.arountJoinPoint(
                    new TaskSlideTagClickClosure(new Object[]{
                            this,v,oinPoint
                    }).linkClosureAndJoinPoint(69648)
            );
        }catch (Throwable throwable){
            // rethrow never returns normally; the outer throw only marks the end of the method for
            // Java.
            throw rethrow(throwable);
        }
    }

    // 原样抛出异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
