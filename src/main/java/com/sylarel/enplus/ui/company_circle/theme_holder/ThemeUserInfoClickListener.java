/*
 * Turns a tap on the header avatar into a ThemeCallback.onSubmit call with the signed-in user's
 * id, name and logo. The tap is routed through SingleClickAspect inside a
 * ThemeUserInfoClickClosure. One instance is made per bind, and it reads the holder's listener
 * only when the tap is handled.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.pub.session.UserSession;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ThemeUserInfoClickListener implements View.OnClickListener {
    // onClick 的切点信息
    private static JoinPoint.StaticPart onClickStaticPart = null;

    ThemeUserInfoViewHolder holder;

    static {
        // Runs once on class load; every onClick reuses this static part.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ThemeUserInfoVH.java", ThemeUserInfoClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.company_circle.theme_holder.ThemeUserInfoClickListener", "android.view.View", "v", "",
                        "void"), 42);
    }

    ThemeUserInfoClickListener(ThemeUserInfoViewHolder holder) {
        this.holder = holder;
    }

    // 实际的点击处理，由 SingleClickAspect 包裹后执行
    static final void handleClick(ThemeUserInfoClickListener clickListener, View v, JoinPoint point) {
        // A null listener makes the tap do nothing. Otherwise UserSession.getUserInfo must return
        // a user, since it is read three times without a check.
        if (clickListener.holder.listener != null)
            clickListener.holder.listener.onSubmit(UserSession.getUserInfo().getUserId(), //当前登录用户的信息
                    UserSession.getUserInfo().getName(), UserSession.getUserInfo().getUserLogo());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // The click body runs only if SingleClickAspect invokes the closure built from these
            // three values.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, point};
            aspect.arountJoinPoint(new ThemeUserInfoClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked exceptions included.
            throw rethrow(thrown);
        }
    }

    // 将异常原样抛出，不需要声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
