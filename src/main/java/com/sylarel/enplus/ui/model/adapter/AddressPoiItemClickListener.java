/*
 * Handles clicks on one AddressPoiAdapter row by routing them through SingleClickAspect instead of
 * running the body directly. onClick wraps this listener, the view and a fresh join point in a
 * PoiClickClosure and hands the linked join point to the aspect's around advice.
 * PoiClickClosure.run then calls onClickAction, which passes the row's PoiItem to the adapter's
 * OnPoiClickListener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddressPoiItemClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and shared by every instance; each click's join point is made
     * from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final AddressPoiAdapter adapter;
    final int position;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("AddressPoiAdapter.java", AddressPoiItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.adapter.AddressPoiAdapter$1", "android.view.View", "view", "", "void"), 55);
    }

    AddressPoiItemClickListener(AddressPoiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Reads poiItems at click time, not at bind time, so it sees any list set by setData since the
     * row was bound; it does nothing while the adapter has no listener.
     */
    static final void onClickAction(AddressPoiItemClickListener clickListener, View view, JoinPoint joinPoint) {
        if(clickListener.adapter.listener!=null){
            clickListener.adapter.listener.onPoiClick(clickListener.adapter.poiItems.get(clickListener.position));
        }
    }

    // the click body runs through the SingleClick aspect
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.arountJoinPoint(new PoiClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The throw never returns because sneakyThrow always throws; writing it as a throw
            // lets the compiler treat this branch as an exit.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
