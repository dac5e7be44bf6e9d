/*
 * Handles taps on a whole task row by routing each one through SingleClickAspect before the
 * adapter's callback sees it. onClick builds a join point from the shared static part and wraps
 * this listener, the view and that join point in a TaskSlideItemClickClosure. The aspect decides
 * whether the closure runs. Only then does invokeItemClick log and pass the task index to the
 * adapter's SwipeCallback.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.util.Log;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * item 点击监听
 */
class TaskSlideItemClickListener implements View.OnClickListener {

    /**
     * Adapter position of the row, fixed when binding created this listener.
     */
    final int position;

    final TaskSlideAdapter adapter;

    /**
     * Built once in the static block and shared by all instances; each click's join point is made
     * from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("TaskSlideAdapter.java", TaskSlideItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick",
                "com.sylarel.enplus.ui.task.adapter.TaskSlideItemClickListener","android.view.View","v","","void"),232);
    }

    TaskSlideItemClickListener(TaskSlideAdapter adapter,final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    static final void invokeItemClick(TaskSlideItemClickListener listener,View view,JoinPoint joinPoint){

        Log.e(TaskSlideAdapter.TAG, "onClick: ");
        // Subtracts one for the divider row; the adapter's callback must already be set or this
        // call fails.
        listener.adapter.callback.onItemClick(listener.position - 1);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try{
            // Order matters: state[0] is this, state[1] is the view, state[2] is the join point,
            // as TaskSlideItemClickClosure expects.
            JoinPoint oinPoint = Factory.makeJP(joinPoint, this, this, v);
            SingleClickAspect singleClickBehavior = SingleClickAspect
                    .aspectOf();
            // 交给切面进行控制
            singleClickBehavior.arountJoinPoint(
                    new TaskSlideItemClickClosure(new Object[]{
                            this,v,oinPoint
                    }).linkClosureAndJoinPoint(69648)
            );
        }catch (Throwable throwable){
            // rethrow never returns normally; the outer throw only tells Java that the method ends
            // here.
            throw rethrow(throwable);
        }
    }

    // 原样抛出异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
