/*
 * Handles a tap on a person's select switch, routing the tap through SingleClickAspect. onClick
 * builds a join point and a SelectPersonClickClosure and hands both to the aspect's around advice.
 * When the closure runs, onClickBody either blocks the pick with a toast or forwards the bean to
 * the adapter's OnPersonSelectListener.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.BillSelectPersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectPersonClickListener implements View.OnClickListener {
    final BillSelectPersonAdapter adapter;
    final BillSelectPersonBean bean;
    SelectPersonClickListener(BillSelectPersonAdapter adapter, BillSelectPersonBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    /**
     * The join point is not used. A bean that is in approval shows a toast and returns without
     * telling the listener. Any other bean goes to adapter.listener, which must have been set
     * through setOnPersonSelectListener first.
     */
    static final void onClickBody(SelectPersonClickListener selectPersonClickListener, View v, JoinPoint joinPoint) {
        if(selectPersonClickListener.bean.isApproval()){
            ToastUtils.show("当前数据正在审批中,暂无法使用");
            return;
        }
        selectPersonClickListener.adapter.listener.onSelect(selectPersonClickListener.bean);

    }
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            SelectPersonClickListener selectPersonClickListener = this;
            final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, selectPersonClickListener, selectPersonClickListener, v);
            aspectOf.arountJoinPoint(new SelectPersonClickClosure(new Object[]{selectPersonClickListener, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice or the selection callback is thrown again unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased, so the throwable is thrown without wrapping; the RuntimeException
     * return type only allows throw at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once in the static initializer and reused for every join point made for this onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {initStaticPart();}

    private static void initStaticPart() {
        Factory factory = new Factory("BillSelectPersonAdapter.java", SelectPersonClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.SelectPersonClickListener", "android.view.View", "v", "", "void"), 102);
    }
}
