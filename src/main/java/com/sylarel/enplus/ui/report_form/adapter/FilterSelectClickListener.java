/*
 * Opens the info screen of the user on a tapped FilterSelectAdapter row: onClick builds a
 * JoinPoint and a FilterSelectClickClosure and passes them to SingleClickAspect, and openChat runs
 * only if the aspect runs that closure.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.report_form.been.UserTreeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class FilterSelectClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final FilterSelectAdapter adapter;
    final UserTreeBean user;

    static {
        // The join-point description of onClick is built once per class and shared by every click.
        Factory factory = new Factory("FilterSelectAdapter.java", FilterSelectClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.adapter.FilterSelectClickListener", "android.view.View", "v", "", "void"), 173);
    }

    FilterSelectClickListener(FilterSelectAdapter adapter, UserTreeBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = v;
            args[2] = joinPoint;
            aspect.arountJoinPoint(new FilterSelectClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow's unchecked generic cast lets any Throwable from the aspect, checked or not,
            // leave onClick without wrapping; its return type only lets this line end in a throw.
            throw rethrow(throwable);
        }
    }

    static final void openChat(FilterSelectClickListener listener, View v, JoinPoint joinPoint) {
        // Uses the adapter's context and the user bean captured when the row was bound.
        ChatUserInfoActivity.start(listener.adapter.context,listener.user.getId());
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
