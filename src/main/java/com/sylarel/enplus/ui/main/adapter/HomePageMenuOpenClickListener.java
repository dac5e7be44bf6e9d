/*
 * Forwards a click on a home-page menu item in normal mode to MenuActionListener.onMenuOpen,
 * reached through holder.adapter.listener. onClick wraps this listener, the view and a fresh
 * JoinPoint in a HomePageMenuOpenClickClosure and hands it to SingleClickAspect's around advice.
 * handleClick runs only if that advice invokes the closure.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.adapter.MainCommenMenuAdapter.HomePageMenuViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class HomePageMenuOpenClickListener implements View.OnClickListener {
    final HomePageMenuViewHolder holder;
    final MainMenuDataBean bean;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Builds the shared static part before any instance exists, so every onClick passes a
        // non-null clickJoinPoint to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainCommenMenuAdapter.java", HomePageMenuOpenClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.MainCommenMenuAdapter$HomePageMenuVH$2", "android.view.View", "v", "", "void"), 135);
    }

    HomePageMenuOpenClickListener(HomePageMenuViewHolder holder, MainMenuDataBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new HomePageMenuOpenClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    /* 不声明受检异常地重新抛出 */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the throwable is thrown as-is; callers infer
        // T as RuntimeException and need no throws clause.
        throw (T) thrown;
    }

    static final void handleClick(HomePageMenuOpenClickListener clickListener, View view, JoinPoint joinPoint) {
        clickListener.holder.adapter.listener.onMenuOpen(clickListener.bean);
    }
}
