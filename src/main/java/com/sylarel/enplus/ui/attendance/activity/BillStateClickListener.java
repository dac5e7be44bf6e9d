package com.sylarel.enplus.ui.attendance.activity;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.activity.BillActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click on the bill state of a sign record: opens the bill. Taps go through the SingleClick
 * aspect, which drops repeats.
 */
class BillStateClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart;

    static {
        Factory factory = new Factory("SignDetailActivity.java", BillStateClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.attendance.activity.BillStateClickListener", "android.view.View", "v", "", "void"), 0);
    }

    final SignDetailActivity activity;
    final String billId;

    BillStateClickListener(SignDetailActivity activity, String billId) {
        this.activity = activity;
        this.billId = billId;
    }

    /** The click body, run when the aspect lets the click through. */
    static final void handleClick(BillStateClickListener listener, View v, JoinPoint joinPoint) {
        BillActivity.startDetail(listener.activity, listener.billId);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect.aspectOf().arountJoinPoint(new BillStateClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /** Rethrows any Throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
