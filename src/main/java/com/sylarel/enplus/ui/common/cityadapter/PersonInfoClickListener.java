/*
 * Handles a tap on a person row's avatar. onClick wraps the listener, the view and a join point in
 * a PersonInfoClickClosure and passes it to SingleClickAspect. The join point's static part is
 * created once when the class loads. When the aspect runs the closure, openUserInfo starts
 * ChatUserInfoActivity with the adapter's context and the bean's id.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonInfoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointPart = null;

    final SelectPersonAdapter adapter;
    private final PersonBean bean;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SelectPersonAdapter.java", PersonInfoClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.cityadapter.PersonInfoClickListener",
                        "android.view.View", "v", "", "void"), 256);
    }

    PersonInfoClickListener(SelectPersonAdapter adapter,PersonBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    //点击交给 SingleClickAspect 处理，再执行 openUserInfo
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the state indexes read by PersonInfoClickClosure.run: listener,
            // view, join point.
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new PersonInfoClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openUserInfo(PersonInfoClickListener listener, View v, JoinPoint joinPoint){
        ChatUserInfoActivity.start(listener.adapter.context,listener.bean.getId());
    }

    /**
     * The generic cast lets the caught Throwable, checked or not, propagate as-is instead of being
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
