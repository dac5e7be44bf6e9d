/*
 * Opens the chat user info screen for a tapped person, with the click routed through the
 * SingleClick aspect. onClick wraps the listener, view and join point in an OpenUserInfoClosure
 * for SingleClickAspect; running that closure leads back to openChatUserInfo, which starts
 * ChatUserInfoActivity from the top activity with the bean's id.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenUserInfoClickListener implements View.OnClickListener {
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
        Factory factory = new Factory("SelectPersonViewHolder.java", OpenUserInfoClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.selectperson.OpenUserInfoClickListener", "android.view.View", "v", "", "void"), 171);
    }

    OpenUserInfoClickListener(SelectPersonViewHolder holder, PersonBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    static final void openChatUserInfo(OpenUserInfoClickListener listener, View view, JoinPoint joinPoint) {
        // With no activity on the stack there is nothing to start from, so this method then does
        // nothing.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ChatUserInfoActivity.start(ActivityStack.getInstance().getTopActivity(), listener.bean.getId());
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // OpenUserInfoClosure.run reads these by index, so this order must stay as it is.
            Object[] state = {this, v, joinPoint};
            aspect.arountJoinPoint(new OpenUserInfoClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The erased cast lets checked exceptions escape unwrapped; the return type only lets onClick
     * write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
