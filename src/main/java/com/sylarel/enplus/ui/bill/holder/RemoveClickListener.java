/*
 * Handles a tap on the delete icon of an added-signer row by passing the bound person to the
 * action listener. onClick builds a JoinPoint from the shared staticPart and gives
 * SingleClickAspect's around advice a RemoveClickClosure holding itself, the view and the point.
 * notifyRemove runs only when the advice proceeds, and does nothing when no listener was supplied
 * at bind time.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.adapter.DistributeAdapter;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 添加人员删除点击
 */
class RemoveClickListener implements View.OnClickListener {

    //织入的切点静态信息
    private static JoinPoint.StaticPart staticPart = null;

    private AddsignViewHolder holder;
    private DistributeAdapter.PersonActionListener actionListener;
    private PersonBean person;

    static {
        // Runs once when the class loads, so all instances share one static join-point
        // description.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("AddsignViewHolder.java", RemoveClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.RemoveClickListener",
                "android.view.View", "view", "", "void"), 71);
    }

    RemoveClickListener(AddsignViewHolder holder, DistributeAdapter.PersonActionListener actionListener,
                        PersonBean person) {
        this.holder = holder;
        this.actionListener = actionListener;
        this.person = person;
    }

    //原点击逻辑，由切面放行后执行
    static final void notifyRemove(RemoveClickListener listener, View view, JoinPoint point) {
        // With a null listener the tap has no effect.
        if (listener.actionListener != null) {
            listener.actionListener.onPersonSelected(listener.person);
        }
    }

    @Override
    @SingleClick()
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.arountJoinPoint(new RemoveClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throwables from the advice leave onClick unwrapped, checked ones included.
            throw rethrow(thrown);
        }
    }

    /**
     * Never returns normally. The unchecked cast to T lets checked exceptions escape, and the
     * RuntimeException return type only allows the throw rethrow(...) form.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
