/*
 * Handles taps on a CommonDsAdapter row's select area by sending them through SingleClickAspect's
 * around advice before the real work in handleClick. onClick builds a join point from the static
 * part prepared at class load. It packs itself, the view and that join point into a
 * CommonDsClickClosure, and hands the linked closure to the aspect. handleClick blocks beans under
 * approval with a toast; for any other bean it forwards the bean to the adapter's selectListener.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonDsClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointPart = null;

    final CommonDsAdapter adapter;
    final CommonDsBean bean;

    static {
        // Runs once at class load, so joinPointPart is filled before any instance can receive a
        // click.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CommonDsAdapter.java", CommonDsClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.CommonDsClickListener",
                        "android.view.View", "v", "", "void"), 141);
    }

    CommonDsClickListener(CommonDsAdapter adapter, CommonDsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    static final void handleClick(CommonDsClickListener listener, View v, JoinPoint joinPoint) {
        // Beans awaiting approval stop here and never reach the listener.
        if(listener.bean.isApproval()) {
            ToastUtils.show("当前数据正在审批中,暂无法使用");
            return ;
        }
        if(listener.adapter.selectListener != null) {
            listener.adapter.selectListener.onItemSelect(listener.bean);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // 经 SingleClickAspect 拦截后再执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new CommonDsClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable leave a method that declares none; the
     * return type only exists so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
