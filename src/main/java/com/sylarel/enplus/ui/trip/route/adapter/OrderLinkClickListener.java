/*
 * A clickable span for an order link whose click opens the route detail page for one trip node.
 * onClick does not open the page directly. It builds an AspectJ join point from the static part
 * made in the static block and passes a closure over the listener, the widget and that join point
 * to SingleClickAspect.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.company_circle.widget.span.ColorClickableSpan;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderLinkClickListener extends ColorClickableSpan {
    /**
     * Set once in the static block before any instance exists, so every onClick can build its join
     * point from it.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final String orderId;
    final Context context;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ChangeInfoAdapter.java", OrderLinkClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.sylarel.enplus.ui.trip.route.adapter.OrderLinkClickListener", "android.view.View", "widget",
                        "", "void"), 219);
    }

    OrderLinkClickListener(Context context, int color, String orderId) {
        super(color);
        this.context = context;
        // The third argument becomes the id sent to the detail page; ChangeInfoAdapter passes the
        // record's skipId here.
        this.orderId = orderId;
    }

    static final void handleOrderClick(OrderLinkClickListener listener, View widget, JoinPoint joinPoint) {
        // The detail page gets a one-element list holding this id with the fixed node type "000",
        // and position 0 selects that single entry.
        Map<String, String> trip = new HashMap<>();
        trip.put("id", listener.orderId);
        trip.put("tripNodeType", "000");
        ArrayList<Map<String, String>> trips = new ArrayList<>();
        trips.add(trip);
        RouteDetailActivity.startWithPosition(listener.context, trips, 0);
    }

    @SingleClick
    @Override
    public void onClick(View widget) {
        // The click is handed to SingleClickAspect's around advice. handleOrderClick runs only
        // when the advice proceeds through OrderLinkClickClosure.
        try {
            // the click is routed through the single-click aspect before the detail page is opened
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, widget);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must stay listener, widget, join point, because OrderLinkClickClosure reads them by
            // these indices.
            Object[] args = {this, widget, joinPoint};
            aspect.arountJoinPoint(new OrderLinkClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
