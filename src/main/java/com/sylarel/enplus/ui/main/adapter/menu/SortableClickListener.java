/*
 * Handles clicks on a group menu item in sortable mode, bound to the adapter and bean at bind
 * time. onClick wraps the click in a SortableClickClosure, with a join point built from the
 * class's static part, and lets SingleClickAspect decide whether it runs. performClick then always
 * reports the bean to the adapter's callback as removed.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SortableClickListener implements View.OnClickListener {

    /**
     * Created once in the static initializer and shared by all instances; each click makes its own
     * join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GroupMenuAdapter adapter;
    final GroupMenuBean bean;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GroupMenuAdapter.java", SortableClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.main.adapter.menu.GroupMenuAdapter$HomePageMenuVH$1", "android.view.View", "v",
                        "", "void"), 138);
    }

    SortableClickListener(GroupMenuAdapter adapter, GroupMenuBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    static final void performClick(SortableClickListener listener, View view, JoinPoint point) {
        listener.adapter.callback.onItemRemoved(listener.bean);
    }

    // 经 SingleClickAspect 过滤重复点击后执行 performClick
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.arountJoinPoint(new SortableClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable unchanged; the generic cast lets checked exceptions pass through
     * onClick without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
