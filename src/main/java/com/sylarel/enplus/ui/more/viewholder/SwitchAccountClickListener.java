/*
 * Handles a tap on the login button of an account row. onClick does not run the body itself: it
 * builds a JoinPoint from the shared static part, wraps the listener, the view and the join point
 * in a SingleClickClosure and passes them to SingleClickAspect.arountJoinPoint. Only if the aspect
 * proceeds does onClickAdvice tell the OnAccountSelectListener which account was chosen.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.more.bean.SwitchAccountBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SwitchAccountClickListener implements View.OnClickListener
{
    /**
     * Built once in the static initializer and shared by every instance; each click adds its own
     * target and argument to it in Factory.makeJP.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final SwitchAccountViewHolder owner;

    final SwitchAccountViewHolder.OnAccountSelectListener listener;
    final SwitchAccountBean account;

    SwitchAccountClickListener(SwitchAccountViewHolder owner, SwitchAccountViewHolder.OnAccountSelectListener listener,
                               SwitchAccountBean account) {
        this.owner = owner;
        this.listener = listener;
        this.account = account;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            singleClickAspect.arountJoinPoint(new SingleClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any throwable from the aspect, checked or not, leave onClick unchanged
            // even though onClick cannot declare it.
            throw rethrow(thrown);
        }
    }

    // Click body, run by the SingleClick aspect through SingleClickClosure
    static final void onClickAdvice(SwitchAccountClickListener clickListener, View v, JoinPoint joinPoint) {
        // A row with a null listener or a null account does nothing when clicked.
        if (clickListener.listener != null && clickListener.account != null) {
            clickListener.listener.onSelected(clickListener.account);
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SwitchAccountViewHodler.java", SwitchAccountClickListener.class);
        // Describes the onClick(View v) method returning void on this class, which is the method
        // run around by the aspect.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.more.viewholder.SwitchAccountClickListener" , "android.view.View", "v", "", "void"), 63);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    static {
        initJoinPoint();
    }

}
