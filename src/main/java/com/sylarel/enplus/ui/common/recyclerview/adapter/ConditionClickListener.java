/*
 * Handles a tap on a list row's cancel icon by running the click through SingleClickAspect's
 * around advice before the row position reaches the adapter's listener. A static join point
 * describing onClick is built once, when the class loads. Each click then wraps this listener, the
 * view and a fresh join point in a ConditionClickClosure that is handed to the aspect.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConditionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final  ListConditionAdapter adapter;
    final  int position;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("ListConditionAdapter.java", ConditionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.recyclerview.adapter.ConditionClickListener", "android.view.View", "v", "", "void"), 51);
    }
    ConditionClickListener(ListConditionAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    static final void onClickBody(ConditionClickListener listener, View view, JoinPoint joinPoint) {
        // Only the stored position is passed on, and the view and join point are ignored. The
        // adapter's listener must be set before any click arrives.
        listener.adapter.itemClickListener.onClick(listener.position);
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        try{
            JoinPoint point = Factory.makeJP(this.clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ConditionClickClosure closure = new ConditionClickClosure(new Object[]{this, view, point});
            aspect.arountJoinPoint(closure.linkClosureAndJoinPoint(69648));
        }catch (Throwable th){
            throw rethrow(th);
        }
    }
    /**
     * Throws th itself as an unchecked exception, so checked exceptions from the aspect leave
     * onClick unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T{
        throw (T) th;
    }
}
