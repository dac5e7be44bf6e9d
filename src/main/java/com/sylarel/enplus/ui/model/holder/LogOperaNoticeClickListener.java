/*
 * Click handler for the notice icon of an operation-log row, which opens the related bill in
 * BillProcessActivity behind SingleClickAspect. onClick builds a join point and hands a
 * LogOperaClickClosure to the aspect's around advice. The bill screen opens only if the aspect
 * proceeds and the closure calls onClickBody.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.activity.BillProcessActivity;
import com.sylarel.enplus.ui.model.bean.ModelLogFlowBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LogOperaNoticeClickListener implements View.OnClickListener {
    /**
     * This join-point description is built once in the static initializer and shared by every
     * instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final LogOperaViewHolder holder;
    final ModelLogFlowBean flow;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("LogOperaViewHolder.java", LogOperaNoticeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.LogOperaViewHolder$2",
                "android.view.View", "v", "", "void"), 110);
    }

    LogOperaNoticeClickListener(LogOperaViewHolder holder, ModelLogFlowBean flow) {
        this.holder = holder;
        this.flow = flow;
    }

    // 打开单据
    static final void onClickBody(LogOperaNoticeClickListener listener, View view, JoinPoint point) {
        // Uses the holder's context together with the flow's data id and process instance id, plus
        // the fixed string "003".
        BillProcessActivity.start(listener.holder.context, listener.flow.getDataId(), listener.flow.getProcessInstanceId(), "003");
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.arountJoinPoint(new LogOperaClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws any Throwable from the advice unchanged. Its unchecked generic cast
            // lets onClick avoid declaring checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
