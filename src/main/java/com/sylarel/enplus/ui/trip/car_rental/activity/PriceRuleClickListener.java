/*
 * Opens the price rule page for the current city and car level when the rules text in the price
 * dialog is clicked. onClick does not do this work itself: it wraps the call in a join point and
 * passes it to SingleClickAspect's around advice, which then reaches openPriceRule.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PriceRuleClickListener implements View.OnClickListener
{

    /**
     * Built once in the static block and shared by every click; it describes the execution of
     * onClick.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final FuturePriceCallback priceCallback;

    static
    {
        initJoinPoint();
    }

    private static void initJoinPoint()
    {
        Factory factory = new Factory("CarRentalActivity.java", PriceRuleClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.car_rental.activity.PriceRuleClickListener", "android.view.View", "v", "", "void"), 1313);
    }

    PriceRuleClickListener(FuturePriceCallback priceCallback)
    {
        this.priceCallback = priceCallback;
    }

    public static final void openPriceRule(PriceRuleClickListener listener, View view, JoinPoint jp)
    {
        CarRentalActivity activity = listener.priceCallback.activity;
        // The activity's car level picks the rule type: "600" gives "301", and any other value
        // gives "201". carLevel must be non-null because equals is called on it.
        PriceRuleActivity.start(activity, String.valueOf(activity.didiCity.getCityCode()),
                activity.carLevel.equals("600") ? "301" : "201");
    }

    // 点击经切面闭包转发到 openPriceRule，用于防止重复点击
    @Override
    @SingleClick
    public void onClick(View view)
    {
        try
        {
            JoinPoint joinpoint = Factory.makeJP(joinPoint, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(new PriceRuleClickClosure(new Object[] {
                this, view, joinpoint
            }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * Because T is erased, the cast does nothing at run time, so any throwable, checked or not,
     * leaves onClick unchanged. The RuntimeException return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
