/*
 * Click listener for the edit button of an editable DragMenuAdapter header. onClick, marked
 * @SingleClick, packs itself, the view and a join point into a MenuRemoveClickClosure and passes
 * it to SingleClickAspect.arountJoinPoint. handleClick, whose parameters match that array, passes
 * the bean to the adapter's menuListener.onMenuRemove. The static joinPoint describing onClick is
 * built once, when the class loads.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MenuRemoveClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final MainMenuDataBean bean;
    final DragMenuAdapter adapter;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        joinPoint = (factory = new Factory("DragMenuAdapter.java", MenuRemoveClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.menu.MenuRemoveClickListener",
                "android.view.View", "v", "", "void"), 93);
    }

    MenuRemoveClickListener(DragMenuAdapter adapter, MainMenuDataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    static final void handleClick(MenuRemoveClickListener listener, View v, JoinPoint point) {
        listener.adapter.menuListener.onMenuRemove(listener.bean);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.arountJoinPoint(new MenuRemoveClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
     * return type lets the caller write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
