/*
 * Handles a tap on a department row's select area. onClick packs itself, the view and a join point
 * into an ApprovalClickClosure and hands it to SingleClickAspect. The join point is built from a
 * static part made once when the class loads. When the aspect runs the closure, onApprovalClick
 * either shows a toast saying the item is under approval or passes the bean to the adapter's
 * PersonClickListener.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ApprovalClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointPart = null;

    private final PersonBean bean;
    final SelectPersonAdapter adapter;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SelectPersonAdapter.java", ApprovalClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.cityadapter.ApprovalClickListener",
                        "android.view.View", "v", "", "void"), 164);
    }

    ApprovalClickListener(SelectPersonAdapter adapter, PersonBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    //点击交给 SingleClickAspect 处理，再执行 onApprovalClick
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the state indexes read by ApprovalClickClosure.run: listener at
            // 0, view at 1, join point at 2.
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new ApprovalClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onApprovalClick(ApprovalClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.bean.isApproval()) {
            ToastUtils.show("当前数据正在审批中,暂无法使用");
            return;
        }
        // A null clickListener means nobody set one through setPersonClickListener, so the tap has
        // no effect.
        if (listener.adapter.clickListener != null) {
            listener.adapter.clickListener.onPersonClicked(listener.bean);
        }
    }

    /**
     * The cast to the generic T lets any Throwable, checked or not, leave onClick unwrapped. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
