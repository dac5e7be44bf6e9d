/*
 * Sends a tap on a passenger row's select area to the adapter's select listener, with
 * SingleClickAspect wrapped around the call. onClick creates a join point from staticPart, puts
 * the listener, view and join point into a PassengerClickClosure, and hands it to the aspect's
 * arountJoinPoint. The closure's run calls onClickAdvice, which passes only the captured passenger
 * on. staticPart is set up once when the class loads and is shared by every listener.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PassengerSelectClickListener implements View.OnClickListener {

    final PassengerBean passenger;
    final TripSelectPassengerAdapter adapter;

    PassengerSelectClickListener(TripSelectPassengerAdapter adapter,PassengerBean passenger){
        this.adapter = adapter;
        this.passenger = passenger;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The array order this, view, joinPoint matches the casts in
            // PassengerClickClosure.run.
            aspect.arountJoinPoint(new PassengerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(PassengerSelectClickListener listener,final View view,org.aspectj.lang.JoinPoint joinPoint){
        // The passenger is the one captured when getView bound the row; selectListener is read at
        // click time, so setSelectListener must have been called before a tap.
        listener.adapter.selectListener.onPassengerSelect(listener.passenger);
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // aspectj 注入
    private static JoinPoint.StaticPart staticPart = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("TripSelectPassengerAdapter.java", PassengerSelectClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.hotel.adapter.PassengerSelectClickListener", "android.view.View", "v", "", "void"), 113);
    }

    static {
        initJoinPoint();
    }

}
