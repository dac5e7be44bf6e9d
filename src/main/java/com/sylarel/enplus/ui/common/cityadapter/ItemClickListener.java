/*
 * Handles taps on city names in CityListAdapter by sending them through SingleClickAspect before
 * the adapter's listener is told. onClick builds a join point from the static part made at class
 * load, wraps it with the listener and view in an ItemClickClosure, and hands that to the aspect's
 * around advice. Whether handleClick runs is then up to the aspect.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class ItemClickListener implements View.OnClickListener {
    /**
     * Kept so handleClick reads the adapter's listener at click time, so a listener set after the
     * row was bound still receives the click.
     */
    final  CityListAdapter adapter;
    final int position;

    ItemClickListener(CityListAdapter cityListAdapter, int position) {
        this.adapter = cityListAdapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Route the click through the single-click aspect
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new ItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Looks up the city by the stored position in the adapter's current list and does nothing when
     * no listener is set.
     */
    static final void handleClick(ItemClickListener sco, View v, JoinPoint joinPoint) {
        if (sco.adapter.listener != null) {
            sco.adapter.listener.onCitySelected(sco.adapter.cities.get(sco.position));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Builds the static part describing onClick(View) once, before any click can use it in makeJP.
     */
    private static void initStaticPart(){
        Factory factory = new Factory("CityListAdapter.java", ItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.common.cityadapter.ItemClickListener", "android.view.View", "v", "", "void"), 132);
    }
    static {
        initStaticPart();
    }

}
