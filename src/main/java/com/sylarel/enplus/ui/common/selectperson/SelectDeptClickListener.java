/*
 * Click listener for a department row's select area. Each onClick builds a join point, wraps the
 * listener, view and join point in a SelectDeptClickClosure, and hands that to SingleClickAspect's
 * around advice; when the closure runs it calls handleClick. handleClick shows a toast for a bean
 * in approval and otherwise reports the bean to the PersonSelectListener.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.listener.PersonSelectListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectDeptClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart;
    final SelectDeptViewHolder holder;
    final PersonBean bean;
    final PersonSelectListener listener;

    SelectDeptClickListener(SelectDeptViewHolder holder, PersonBean bean, PersonSelectListener listener) {
        this.holder = holder;
        this.bean = bean;
        this.listener = listener;
    }

    /**
     * Static so the closure can call it. A bean in approval never reaches the listener, and a null
     * listener makes the click do nothing.
     */
    static final void handleClick(SelectDeptClickListener clickListener, View view, JoinPoint joinPoint) {
        if (clickListener.bean.isApproval()) {
            ToastUtils.show("当前数据正在审批中,暂无法使用");
        } else if (clickListener.listener != null) {
            clickListener.listener.onPersonSelected(clickListener.bean);
        }
    }

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // Builds the static join-point data for onClick once, when the class loads; every click
        // reuses it to create its own join point.
        Factory factory = new Factory("SelectDeptViewHolder.java", SelectDeptClickListener.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.selectperson.SelectDeptClickListener", "android.view.View", "v", "", "void"), 117);
    }

    // Routes the click through SingleClickAspect before handleClick runs
    @Override
    @SingleClick
    public void onClick(View view) {
        // Anything thrown by the aspect or by handleClick is rethrown unchanged, checked
        // exceptions included.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(new SelectDeptClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
