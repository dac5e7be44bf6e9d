/*
 * Opens the add-approver screen for one approval row, with the tap routed through
 * SingleClickAspect. onClick builds a join point and hands a closure to the aspect's around
 * advice. When that closure runs, it calls onClickBody, which fills a missing business key from
 * the adapter and starts AddApproveActivity.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.model.activity.datasource.AddApproveActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddApproveClickListener implements View.OnClickListener {
    final BillProcessAdapter adapter;
    final BillProcessBean bean;
    AddApproveClickListener(BillProcessAdapter adapter, BillProcessBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    /**
     * The join point is not used. A bean with a null or empty business key gets the adapter's key
     * first. This changes the bean in the adapter's list, so the key stays set for later taps. A
     * null bean skips the fill and is passed to start as null.
     */
    static final void onClickBody(AddApproveClickListener addApproveClickListener, View v, JoinPoint joinPoint) {
        if (addApproveClickListener.bean != null && TextUtils.isEmpty(addApproveClickListener.bean.getBusinessKey())) {
            addApproveClickListener.bean.setBusinessKey(addApproveClickListener.adapter.businessKey);
        }
        AddApproveActivity.start(addApproveClickListener.adapter.context, addApproveClickListener.bean);
    }
    @Override
    @SingleClick
    public void onClick(View v) {
        // Any Throwable from the advice or the activity launch is thrown again unchanged, without
        // being wrapped.
        try {
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            AddApproveClickListener addApproveClickListener = this;
            final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, addApproveClickListener, addApproveClickListener, v);
            aspectOf.arountJoinPoint(new AddApproveClosure(new Object[]{addApproveClickListener, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased at run time, so checked and unchecked throwables alike are thrown as
     * they are. The RuntimeException return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set once by the static initializer before any onClick runs, and shared by every join point
     * made for this method.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {initStaticPart();}

    private static void initStaticPart() {
        Factory factory = new Factory("BillProcessAdapter.java", AddApproveClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.AddApproveClickListener", "android.view.View", "v", "", "void"), 224);
    }
}
