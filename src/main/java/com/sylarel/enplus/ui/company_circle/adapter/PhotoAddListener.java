/*
 * Click handler for the add cell that routes each click through SingleClickAspect before telling
 * the adapter's listener. onClick wraps itself, the view and a join point into a PhotoAddClosure.
 * handleClick runs only when that closure is run, and it then calls onAddClick if a listener is
 * registered.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoAddListener implements View.OnClickListener{
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final PhotoAdapter adapter;

    static {
        // The static part must exist before the first onClick, since every join point made there
        // is built from it.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("PhotoAdapter.java", PhotoAddListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.company_circle.adapter.PhotoAddListener",
                "android.view.View", "v", "", "void"), 116);
    }

    PhotoAddListener(PhotoAdapter adapter){
        this.adapter = adapter;
    }

    static final void handleClick(PhotoAddListener clickListener, View view, JoinPoint point) {
        if(clickListener.adapter.listener != null){
            clickListener.adapter.listener.onAddClick();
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
            aspect.arountJoinPoint(new PhotoAddClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any throwable unchanged, checked or not, because the cast to the erased type T is not
     * checked at runtime. It never returns; the return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
