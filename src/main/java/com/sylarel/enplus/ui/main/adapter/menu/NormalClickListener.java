/*
 * Handles clicks on a group menu item in normal mode, bound to the adapter and bean at bind time.
 * onClick wraps the click in a NormalClickClosure, with a join point built from the class's static
 * part, and lets SingleClickAspect decide whether it runs. performClick then passes the bean to
 * the adapter's callback as a selection, with no further check.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NormalClickListener implements View.OnClickListener {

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
        Factory factory = new Factory("GroupMenuAdapter.java", NormalClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.main.adapter.menu.GroupMenuAdapter$HomePageMenuVH$3", "android.view.View", "v",
                        "", "void"), 175);
    }

    NormalClickListener(GroupMenuAdapter adapter, GroupMenuBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    static final void performClick(NormalClickListener listener, View view, JoinPoint point) {
        listener.adapter.callback.onItemSelected(listener.bean);
    }

    // 经 SingleClickAspect 过滤重复点击后执行 performClick
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.arountJoinPoint(new NormalClickClosure(state).linkClosureAndJoinPoint(69648));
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
