/*
 * Handles taps on a camera thumbnail in two stages. onClick packs itself, the view and a new join
 * point into a CameraImgClickClosure and passes it to SingleClickAspect.arountJoinPoint.
 * handleClick runs only when that aspect runs the closure, and it reaches the adapter through the
 * holder.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CameraImgClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MagicKeyCameraAdapter.CameraImgVH holder;

    static {
        initStaticPart();
    }

    /**
     * Runs once, at class load, and every join point that onClick builds shares the static part it
     * creates.
     */
    private static void initStaticPart() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("MagicKeyCameraAdapter.java", CameraImgClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.magic_key.adapter.MagicKeyCameraAdapter$CameraImgVH$1", "android.view.View",
                "view", "", "void"), 148);
    }

    CameraImgClickListener(MagicKeyCameraAdapter.CameraImgVH holder) {
        this.holder = holder;
    }

    /**
     * Does nothing when the adapter has no CameraActionListener. The position is read when the tap
     * happens, not when the holder was bound.
     */
    static final void handleClick(CameraImgClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.holder.adapter.listener != null) {
            listener.holder.adapter.listener.onImageClick(listener.holder.image, listener.holder.getAdapterPosition());
        }
    }

    //点击经由SingleClickAspect转发到handleClick
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new CameraImgClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The unchecked cast in rethrow lets a checked Throwable from the aspect leave onClick
            // without being wrapped.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
