/*
 * Opens the user info screen when a picker row's avatar is tapped, by calling
 * ChatUserInfoActivity.start with the application context and the bound person's id. onClick makes
 * a JoinPoint from the shared staticPart and gives SingleClickAspect's around advice a
 * UserInfoClickClosure carrying itself, the view and the point. startUserInfo runs only when that
 * advice proceeds.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户头像点击监听
 */
class UserInfoClickListener implements View.OnClickListener {

    //织入的切点静态信息
    private static JoinPoint.StaticPart staticPart = null;

    private AddsignSelectViewHolder holder;
    private PersonBean person;

    static {
        // Executed once at class load, and the result is reused by every onClick.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("AddsignSelectViewHolder.java", UserInfoClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.UserInfoClickListener",
                "android.view.View", "v", "", "void"), 163);
    }

    UserInfoClickListener(AddsignSelectViewHolder holder, PersonBean person) {
        this.holder = holder;
        this.person = person;
    }

    //原点击逻辑，由切面放行后执行
    static final void startUserInfo(UserInfoClickListener listener, View view, JoinPoint point) {
        // The id comes from the person captured when the listener was created for this bind.
        ChatUserInfoActivity.start(BaseApplication.getContext(), listener.person.getId());
    }

    @Override
    @SingleClick()
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.arountJoinPoint(new UserInfoClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throwables from the advice reach the caller as they are, checked or unchecked,
            // without wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * Never returns. Casting to the type parameter lets checked exceptions escape, and the return
     * type only enables throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
