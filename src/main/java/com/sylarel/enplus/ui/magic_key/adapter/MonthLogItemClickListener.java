/*
 * Handles taps on a log entry inside one month's nested list. onItemClick boxes its arguments,
 * builds a join point and packs everything into an ItemClickClosure. It passes that closure to
 * SingleClickAspect.arountJoinPoint, and handleItemClick runs only when the aspect runs the
 * closure. handleItemClick finds the entry by month and position in the owning adapter's current
 * dataMap, then opens a screen chosen by the adapter's opType and the entry's opType.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.magic_key.activity.MagicVideoLogsActivity;
import com.sylarel.enplus.ui.magic_key.activity.PathMapActivity;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MonthLogItemClickListener implements AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final String month;
    final MonthLogAdapter adapter;

    static {
        initStaticPart();
    }

    /**
     * Runs once, at class load, and every join point made in onItemClick shares the static part it
     * creates.
     */
    private static void initStaticPart() {
        Factory factory;
        joinPointStaticPart = (factory = new Factory("GoodDetailListLogAdapter.java", MonthLogItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.sylarel.enplus.ui.magic_key.adapter.GoodDetailListLogAdapter$1",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 85);
    }

    MonthLogItemClickListener(MonthLogAdapter adapter, String month) {
        this.adapter = adapter;
        this.month = month;
    }

    /**
     * If the adapter's opType is anything but "1", every entry opens MagicVideoLogsActivity. If it
     * is "1", only entries whose own opType is "5" open PathMapActivity, with the bill id and the
     * get and return times, and the other entries do nothing. The month's list must exist and
     * contain the position, or the lookup throws.
     */
    static final void handleItemClick(MonthLogItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        List<MyOpLogBean> opLogBeans = listener.adapter.dataMap.get(listener.month);
        MyOpLogBean opBean = opLogBeans.get(position);
        if (!"1".equals(listener.adapter.opType)) {
            MagicVideoLogsActivity.start(listener.adapter.context, opBean);
            return;
        }
        if ("5".equals(opBean.getOpType())) {
            PathMapActivity.start(listener.adapter.context, opBean.getGoodsBillId(), opBean.getGetTime(), opBean.getReturnTime());
        }
    }

    //点击经由SingleClickAspect转发到handleItemClick
    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            aspect.arountJoinPoint(new ItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable from the aspect leave onItemClick without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
