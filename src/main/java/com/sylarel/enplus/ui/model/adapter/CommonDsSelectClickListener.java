/*
 * Handles clicks on the select area of a CommonDsAdapter row, holding that row's bean and running
 * the body through SingleClickAspect. onClick builds a join point from a static part made once per
 * class. It wraps that join point, this listener and the view in a CommonDsSelectClickClosure and
 * passes the linked join point to the aspect's around advice. When the aspect proceeds, the
 * closure calls onClickAction.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonDsSelectClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CommonDsAdapter adapter;
    /**
     * The bean captured when getView ran, so a click reports that bean even if dataList has
     * changed since.
     */
    final CommonDsBean bean;

    static {
        initStaticPart();
    }

    /**
     * Runs once from the static initializer; every instance shares the resulting static part.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("TreeDsAdapter.java", CommonDsSelectClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.adapter.TreeDsAdapter$1", "android.view.View", "v", "", "void"), 108);
    }

    CommonDsSelectClickListener(CommonDsAdapter adapter, CommonDsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * The real click body, run by CommonDsSelectClickClosure. It does nothing while the adapter has no
     * listener.
     */
    static final void onClickAction(CommonDsSelectClickListener clickListener, View view, JoinPoint joinPoint) {
        if(clickListener.adapter.listener!=null){
            clickListener.adapter.listener.onSelect(clickListener.bean);
        }
    }

    // the click body runs through the SingleClick aspect
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order {listener, view, joinPoint} must match the indexes CommonDsSelectClickClosure.run
            // reads.
            Object[] state = {this, view, joinPoint};
            aspect.arountJoinPoint(new CommonDsSelectClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this statement exists only for the compiler; checked
            // throwables from the aspect leave onClick without being declared.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
