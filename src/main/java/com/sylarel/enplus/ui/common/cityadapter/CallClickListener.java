/*
 * Handles a tap on a person row's phone area. onClick builds a join point from a static part made
 * once when the class loads. It puts the listener, view and join point into a CallClickClosure for
 * SingleClickAspect. When the aspect runs the closure, callMobile dials the bean's mobile number
 * using the adapter's context.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CallClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart joinPointPart = null;

    final SelectPersonAdapter adapter;

    private final PersonBean bean;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SelectPersonAdapter.java", CallClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.cityadapter.CallClickListener",
                        "android.view.View", "v", "", "void"), 268);
    }

    CallClickListener(SelectPersonAdapter adapter,PersonBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    //点击交给 SingleClickAspect 处理，再执行 callMobile
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the state indexes read by CallClickClosure.run: listener, view,
            // join point.
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new CallClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void callMobile(CallClickListener listener, View v, JoinPoint joinPoint){
        FileOpenUtils.callPhone(listener.adapter.context,listener.bean.getMobileNo());

    }

    /**
     * The generic cast rethrows the original Throwable unchanged, even a checked one. The return
     * type exists only so the call can sit in a throw statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
