/*
 * Dials a person's mobile number on tap, with the click routed through the SingleClick aspect
 * rather than handled directly. onClick wraps the listener, view and join point in a
 * CallPhoneClosure for SingleClickAspect; running that closure leads back to dialPhone, which
 * calls FileOpenUtils with the holder's context and the bean's number.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CallPhoneClickListener implements View.OnClickListener {
    /**
     * Set once at class load and shared by every onClick call to build its join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final SelectPersonViewHolder holder;
    final PersonBean bean;

    static {
        initJoinPointPart();
    }

    private static void initJoinPointPart() {
        Factory factory = new Factory("SelectPersonViewHolder.java", CallPhoneClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.selectperson.CallPhoneClickListener", "android.view.View", "v", "", "void"), 136);
    }

    CallPhoneClickListener(SelectPersonViewHolder holder, PersonBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    static final void dialPhone(CallPhoneClickListener listener, View view, JoinPoint joinPoint) {
        FileOpenUtils.call(listener.holder.context, listener.bean.getMobileNo());
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // CallPhoneClosure.run reads these by index, so this order must stay as it is.
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new CallPhoneClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The erased cast lets checked exceptions escape unwrapped; the RuntimeException return type
     * only lets onClick write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
