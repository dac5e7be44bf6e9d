/*
 * Handles clicks on a group menu item in editable mode, keeping the adapter and bean it was bound
 * with. onClick builds a join point from the static part that the class initializer creates once.
 * It packs listener, view and point into an EditableClickClosure and hands that to
 * SingleClickAspect, which decides whether the closure runs. When it does, performClick reports
 * the item through the adapter's shared callback.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.main.bean.GroupMenuBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditableClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    final GroupMenuAdapter adapter;
    final GroupMenuBean bean;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GroupMenuAdapter.java", EditableClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.main.adapter.menu.GroupMenuAdapter$HomePageMenuVH$2", "android.view.View", "v",
                        "", "void"), 162);
    }

    EditableClickListener(GroupMenuAdapter adapter, GroupMenuBean bean){
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * A common-use bean is reported through onItemRemoved. Any other bean goes to onItemClick only
     * while the callback reports pending items; otherwise the click does nothing.
     */
    static final void performClick(EditableClickListener listener, View view, JoinPoint point) {
        if (listener.bean.isCommonUse()) {
            listener.adapter.callback.onItemRemoved(listener.bean);
        } else if (listener.adapter.callback.hasPendingItems()) {
            listener.adapter.callback.onItemClick(listener.bean);
        }

    }

    // 经 SingleClickAspect 过滤重复点击后执行 performClick
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.arountJoinPoint(new EditableClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
