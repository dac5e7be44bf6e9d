/*
 * Handles the menu's control button. Each click becomes a join point and is passed in a
 * MoreClickClosure to SingleClickAspect's around advice. runOnClick, reached only if that advice
 * proceeds, toggles the menu through OperaArcMenu.clickMore.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 更多事件
class MoreClickListener implements View.OnClickListener {
    /**
     * Shared static part of the onClick join point, set once by the static initializer.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint = null;
    final OperaArcMenu outer;

    static  {
        initJoinPoint();
    }

    static final void runOnClick(MoreClickListener listener, View view, JoinPoint joinPoint) {
        // No bean is involved here; clickMore itself decides between expanding and collapsing from
        // the current state.
        listener.outer.clickMore();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("OperaArcMenu.java", MoreClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.customview.operabtn.MoreClickListener", "android.view.View", "view", "", "void"), 92);
    }

    MoreClickListener(OperaArcMenu menu) {
        this.outer = menu;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // Slot order must match the casts in MoreClickClosure.run.
            Object args[] = new Object[3];
            args[0] = this;
            args[1] = view;
            args[2] = joinPoint;
            singleClickAspect.arountJoinPoint(new MoreClickClosure(args).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows a checked Throwable unchanged through a method that cannot declare it.
        throw (T) thrown;
    }
}
