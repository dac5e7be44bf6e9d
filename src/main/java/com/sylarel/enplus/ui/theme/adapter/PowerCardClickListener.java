/*
 * Handles a tap on a share-power card in the management list. onClick builds an AspectJ join point
 * for itself and passes it, wrapped in a PowerCardClickClosure, to SingleClickAspect's around
 * advice, which decides whether the click reaches handleClick. handleClick reports the card's
 * position and power to the ItemClickListener on the owning SharedManagementAdapter. The static
 * join-point description is built once, when the class loads, and shared by every instance.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.theme.bean.UserSharePower;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PowerCardClickListener
  implements View.OnClickListener {

  private static JoinPoint.StaticPart joinPointPart = null;

  final SharedManagementAdapter.ItemHolder holder;

  final int position;

  final UserSharePower power;

  PowerCardClickListener(SharedManagementAdapter.ItemHolder holder, int position,UserSharePower power) {
    this.holder = holder;
    this.position = position;
    this.power = power;
  }

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    final Factory factory = new Factory("SharedManagementAdapter.java",PowerCardClickListener.class);
    final JoinPoint.StaticPart onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.sylarel.enplus.ui.theme.adapter.PowerCardClickListener","android.view.View","view","","void"),82);
    joinPointPart = onClickPart;
  }

  static final void handleClick(PowerCardClickListener clickListener,View view,final JoinPoint jp) {
    // Nothing happens when no listener is registered, so a tap before setItemClickListener is
    // dropped.
    if (clickListener.holder.adapter.listener != null) {
      clickListener.holder.adapter.listener.onPowerClick(clickListener.position,clickListener.power);
    }
  }

  @Override
  @SingleClick
  public void onClick(View view) {
    try {
      final JoinPoint jp = Factory.makeJP(joinPointPart,this,this,view);
      final SingleClickAspect aspect = SingleClickAspect.aspectOf();
      final Object[] args = {this,view,jp};
      aspect.arountJoinPoint(new PowerCardClickClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // The generic cast lets any Throwable, checked or not, leave onClick unwrapped even though
      // onClick declares no checked exceptions.
      throw rethrowUnchecked(throwable);
    }
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t; // rely on vacuous cast
  }
}
