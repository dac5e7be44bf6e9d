/*
 * Handles a tap on the unread-notice banner. Each tap is routed through SingleClickAspect inside a
 * ThemeNoticeClickClosure. When that closure runs, a list-refresh event is posted on RxBus and
 * NoReadActivity opens with the bean's theme ids. One instance is made per bindData call and holds
 * that bind's holder and bean.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshThemeListEvent;
import com.sylarel.enplus.ui.company_circle.activity.NoReadActivity;
import com.sylarel.enplus.ui.company_circle.bean.NoReadCountBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ThemeNoticeClickListener implements View.OnClickListener{
    // onClick 的切点信息
    private static JoinPoint.StaticPart onClickStaticPart = null;

    ThemeNoticeViewHolder holder;
    NoReadCountBean bean;

    static {
        // Runs once on class load; every onClick reuses this static part.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ThemeNoticeVH.java", ThemeNoticeClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.company_circle.theme_holder.ThemeNoticeClickListener",
                        "android.view.View", "view", "", "void"), 45);
    }

    ThemeNoticeClickListener(ThemeNoticeViewHolder holder, NoReadCountBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    // 实际的点击处理，由 SingleClickAspect 包裹后执行
    static final void handleClick(ThemeNoticeClickListener clickListener, View view, JoinPoint point) {
        // The refresh event is posted before the activity starts. The holder's item view supplies
        // the context, and bean must not be null here.
        RxBus.getInstance().post(new RefreshThemeListEvent());
        NoReadActivity.start(clickListener.holder.itemView.getContext(), clickListener.bean.getThemeIds());
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The click body runs only if SingleClickAspect invokes the closure built from these
            // three values.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.arountJoinPoint(new ThemeNoticeClickClosure(args).linkClosureAndJoinPoint(69648));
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
