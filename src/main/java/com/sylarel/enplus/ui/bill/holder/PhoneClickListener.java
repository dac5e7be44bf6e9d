/*
 * Dials the bound person's mobile number when the phone area of a picker row is tapped. As with
 * the other listeners in this package, onClick creates a JoinPoint from the shared staticPart,
 * wraps itself, the view and the point in a PhoneClickClosure, and hands the closure to
 * SingleClickAspect's around advice. callMobile runs only when that advice proceeds.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 电话点击事件
 */
class PhoneClickListener implements View.OnClickListener {

    //织入的切点静态信息
    private static JoinPoint.StaticPart staticPart = null;

    private AddsignSelectViewHolder holder;
    private PersonBean person;

    static {
        // Built once when the class loads and shared by every click.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("AddsignSelectViewHolder.java", PhoneClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.PhoneClickListener",
                "android.view.View", "v", "", "void"), 175);
    }

    PhoneClickListener(AddsignSelectViewHolder holder, PersonBean person) {
        this.holder = holder;
        this.person = person;
    }

    //原点击逻辑，由切面放行后执行
    static final void callMobile(PhoneClickListener listener, View view, JoinPoint point) {
        // Uses the application context. The number is read at click time from the person given
        // when the listener was created.
        FileOpenUtils.callPhone(BaseApplication.getContext(), listener.person.getMobileNo());
    }

    @Override
    @SingleClick()
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.arountJoinPoint(new PhoneClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throwables from the advice pass through unwrapped, whether checked or unchecked.
            throw rethrow(thrown);
        }
    }

    /**
     * Never returns. The generic cast hides checked exceptions from the compiler, and the return
     * type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
