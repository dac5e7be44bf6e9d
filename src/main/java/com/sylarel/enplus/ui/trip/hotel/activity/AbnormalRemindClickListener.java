/*
 * Turns a tap on the message link of AbnormalRemindActivity into opening part of that message,
 * with SingleClickAspect wrapped around it. onClick builds a join point from joinPointStaticPart,
 * packs the listener, view and join point into a state array, and hands an
 * AbnormalRemindClickClosure over that array to the aspect's arountJoinPoint. onClickAdvice holds
 * the real work: it opens the text of characters 11 to 22 of the activity's message through
 * FileOpenUtils. joinPointStaticPart is built once by the class's static initializer.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.tools.FileOpenUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AbnormalRemindClickListener extends ClickableSpan{

    final AbnormalRemindActivity activity;

    AbnormalRemindClickListener(AbnormalRemindActivity activity){
        this.activity = activity;
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The state order this, view, joinPoint is the order the closure reads back as
            // listener, view and join point.
            aspect.arountJoinPoint(new AbnormalRemindClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(AbnormalRemindClickListener listener,final View view,org.aspectj.lang.JoinPoint joinPoint){
        // substring(11, 23) yields 12 characters; initData only attaches this span when the
        // message has at least 23 characters, so the range exists.
        FileOpenUtils.openLink(listener.activity,listener.activity.message.substring(11, 23));
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // aspectj 注入
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("AbnormalRemindActivity.java", AbnormalRemindClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.hotel.activity.AbnormalRemindClickListener", "android.view.View", "view", "", "void"), 67);
    }

    static {
        // Runs when the class loads, so joinPointStaticPart is set before any onClick passes it to
        // makeJP.
        initJoinPoint();
    }
}
