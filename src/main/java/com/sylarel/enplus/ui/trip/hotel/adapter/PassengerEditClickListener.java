/*
 * Sends a tap on a passenger row's edit area to the adapter's edit listener, with
 * SingleClickAspect wrapped around the call. onClick makes a join point from staticPart, stores
 * the listener, view and join point in a PassengerEditClosure, and passes it to the aspect's
 * arountJoinPoint. The closure's run calls onClickAdvice, which reports the captured passenger
 * together with the adapter's enableEdit flag. staticPart is built once in the static initializer
 * and shared by every instance.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PassengerEditClickListener implements View.OnClickListener {

    final TripSelectPassengerAdapter adapter;
    final PassengerBean passenger;

    PassengerEditClickListener(TripSelectPassengerAdapter adapter,PassengerBean passenger){
        this.adapter = adapter;
        this.passenger = passenger;
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // staticPart is already set here because the static initializer runs before any
            // instance exists.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.arountJoinPoint(new PassengerEditClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAdvice(PassengerEditClickListener listener,final View view,org.aspectj.lang.JoinPoint joinPoint){
        // enableEdit becomes the isDelete argument; editListener is read at click time, so
        // setEditListener must have been called before a tap.
        listener.adapter.editListener.onPassengerEdit(listener.passenger,listener.adapter.enableEdit);
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // aspectj 注入
    private static JoinPoint.StaticPart staticPart = null;

    /**
     * The signature describes this class's public onClick taking one View and returning void; the
     * aspect sees it through the join point.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("TripSelectPassengerAdapter.java", PassengerEditClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.trip.hotel.adapter.PassengerEditClickListener", "android.view.View", "v", "", "void"), 158);
    }

    static {
        initJoinPoint();
    }


}
