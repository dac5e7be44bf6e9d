/*
 * Sends each click on the table title through the single-click aspect, whose around advice may run
 * handleClick by way of the closure. handleClick asks the holder's callback to set the value at
 * selectedIndex to null. The static join-point description is made once when the class loads and
 * reused for every click.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TableTitleClickListener implements View.OnClickListener {

    final TableChartHolder holder;

    TableTitleClickListener(TableChartHolder holder) {
        this.holder = holder;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

            // The state order {listener, view, joinPoint} must match the casts in the closure's
            // run method.
            SingleClickAspect.aspectOf().arountJoinPoint(new TableTitleClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(TableTitleClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.holder.callback != null) {
            // Nothing happens without a callback; the title click always passes null as the value.
            listener.holder.callback.setValueAt(listener.holder.selectedIndex, null);
        }
    }

    // 将切面抛出的异常原样向上抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does no check, and checked throwables leave onClick without
        // being wrapped.
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("CustomVH.java", TableTitleClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.model.holder.CustomVH$1", "android.view.View", "v", "", "void"), 79);
    }
}
