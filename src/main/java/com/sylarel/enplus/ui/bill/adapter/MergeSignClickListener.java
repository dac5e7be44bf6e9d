/*
 * Opens the merge-sign screen for a merge-sign approval row, with the tap routed through
 * SingleClickAspect. onClick wraps the click in a join point and a MergeSignClickClosure, then
 * passes them to the aspect's around advice. When the closure runs, it calls onClickBody.
 * onClickBody reads the business key and bill type from the adapter and the node id, bean id and
 * node name from the bean.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.model.activity.MergeSignActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MergeSignClickListener implements View.OnClickListener {
    final BillProcessAdapter adapter;
    final BillProcessBean bean;
    MergeSignClickListener(BillProcessAdapter adapter, BillProcessBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    /**
     * The join point is not used. Both adapter and bean are used directly, so both must be
     * non-null when the row is tapped.
     */
    static final void onClickBody(MergeSignClickListener mergeSignClickListener, View v, JoinPoint joinPoint) {
        MergeSignActivity.start(mergeSignClickListener.adapter.context, mergeSignClickListener.adapter.businessKey,
                mergeSignClickListener.bean.getNodeId(), mergeSignClickListener.bean.getId(), mergeSignClickListener.bean.getNodeName(), mergeSignClickListener.adapter.billType);
    }
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            MergeSignClickListener mergeSignClickListener = this;
            final JoinPoint makeJP = Factory.makeJP(onClickStaticPart, mergeSignClickListener, mergeSignClickListener, v);
            aspectOf.arountJoinPoint(new MergeSignClickClosure(new Object[]{mergeSignClickListener, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throws the caught Throwable again unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    /**
     * Erasure makes the cast to T do nothing, so the original throwable comes out as is. The
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Filled by the static initializer before any instance can be clicked, and shared by every
     * join point for onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {initStaticPart();}

    private static void initStaticPart() {
        Factory factory = new Factory("BillProcessAdapter.java", MergeSignClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.MergeSignClickListener", "android.view.View", "v", "", "void"), 111);
    }
}
