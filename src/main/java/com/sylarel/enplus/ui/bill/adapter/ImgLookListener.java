/*
 * Handles taps on an ImgAttachmentAdapter image cell by routing them through SingleClickAspect's
 * around advice. ImgLookClosure then calls handleClick, which reports the cell's position to the
 * adapter's listener. The holder is kept rather than a fixed index, so the position is read at tap
 * time and reflects any later moves. The join point static part is prepared once, when the class
 * loads.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImgLookListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointPart = null;

    final ImgAttachmentAdapter adapter;
    final RecyclerView.ViewHolder holder;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("ImgAttachmentAdapter.java", ImgLookListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.adapter.ImgLookListener",
                        "android.view.View", "view", "", "void"), 162);
    }

    ImgLookListener(ImgAttachmentAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    static final void handleClick(ImgLookListener listener, View view, JoinPoint joinPoint) {
        if(listener.adapter.listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder being removed,
            // and that value is passed on unchanged.
            listener.adapter.listener.lookImg(listener.holder.getAdapterPosition());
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
            aspect.arountJoinPoint(new ImgLookClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, without wrapping it.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
