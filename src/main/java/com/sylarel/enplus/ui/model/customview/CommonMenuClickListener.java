/*
 * Routes a tap on ModelArcMenu's single-button view through SingleClickAspect instead of handling
 * it directly. The click is wrapped in an AspectJ join point, and the aspect's arountJoinPoint
 * gets a CommonMenuClickClosure. The closure's state array holds this listener, the view and the
 * join point, in the same order as the parameters of onClick_aroundBody0. That method holds the
 * click work itself. The static join-point part is built in the static initializer, so it exists
 * before any click.
 */
package com.sylarel.enplus.ui.model.customview;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.model.bean.ModelOperaBtnBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonMenuClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ModelArcMenu menu;
    final ModelOperaBtnBean btnBean;

    CommonMenuClickListener(ModelArcMenu modelArcMenu, ModelOperaBtnBean modelOperaBtnBean) {
        this.menu = modelArcMenu;
        this.btnBean = modelOperaBtnBean;
    }

    /**
     * Hands the bound bean to the menu's operaListener. If bindData has not yet supplied a
     * listener, the click is dropped.
     */
    static final void onClick_aroundBody0(CommonMenuClickListener listener, View v, JoinPoint joinPoint) {
        if (null != listener.menu.operaListener) {
            listener.menu.operaListener.onBtnClick(listener.btnBean);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.arountJoinPoint(new CommonMenuClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws the caught Throwable unchanged. The unchecked cast to T lets a checked exception
     * leave onClick without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ModelArcMenu.java", CommonMenuClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.customview.CommonMenuClickListener", "android.view.View", "view", "", "void"), 183);
    }

    static {
        initStaticPart();
    }
}
