/*
 * Handles taps on ImgAttachmentAdapter's add cell by passing them through SingleClickAspect's
 * around advice, which reaches handleClick through an ImgAddClosure. The join point static part is
 * built once at class load. handleClick reads the adapter's package-level listener and deleteMode
 * fields. In delete mode a tap leaves delete mode; otherwise it asks the listener to add an image.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgAddListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointPart = null;

    final ImgAttachmentAdapter adapter;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ImgAttachmentAdapter.java", ImgAddListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.ImgAddListener",
                        "android.view.View", "view", "", "void"), 202);
    }

    ImgAddListener(ImgAttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    static final void handleClick(ImgAddListener listener, View view, JoinPoint joinPoint) {
        // With no listener set, a tap does nothing, even in delete mode.
        if(listener.adapter.listener != null) {
            if (listener.adapter.deleteMode) {
                listener.adapter.toggleDeleteMode();
            } else {
                listener.adapter.listener.addImg();
            }
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // 经 SingleClickAspect 拦截后再执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.arountJoinPoint(new ImgAddClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked generic cast lets checked throwables pass out of onClick without being
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
