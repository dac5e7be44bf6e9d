/*
 * Click handler for a photo's delete button that routes each click through SingleClickAspect
 * before telling the adapter's listener. Each instance keeps the adapter and the position it was
 * bound at. handleClick is reached only when the PhotoClickClosure is run, and it reports that
 * position through onPhotoClick if a listener is registered.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoDeleteListener implements View.OnClickListener{
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PhotoAdapter adapter;
    /**
     * Fixed at construction from onBindViewHolder, which creates a new listener on each bind.
     */
    final int position;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("PhotoAdapter.java", PhotoDeleteListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.company_circle.adapter.PhotoDeleteListener",
                "android.view.View", "view", "", "void"), 94);
    }

    PhotoDeleteListener(PhotoAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    static final void handleClick(PhotoDeleteListener clickListener, View view, JoinPoint point) {
        if(clickListener.adapter.listener != null){
            clickListener.adapter.listener.onPhotoClick(clickListener.position);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view){
        try {
            //点击交给SingleClickAspect处理
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.arountJoinPoint(new PhotoClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the throwable unchanged through the unchecked cast to the erased type T, so checked
     * exceptions from the aspect pass through without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
