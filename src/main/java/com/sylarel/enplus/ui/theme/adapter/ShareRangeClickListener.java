/*
 * Handles a tap on one share-range row inside a management card. As in PowerCardClickListener,
 * onClick builds an AspectJ join point and passes it, wrapped in a ShareRangeClickClosure, to
 * SingleClickAspect's around advice. When the advice lets the click through, handleClick gives the
 * owning adapter's ItemClickListener the card position and its power, not the single range. So
 * every range row of a card reports the same values.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.theme.bean.UserSharePower;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareRangeClickListener
  implements View.OnClickListener {

  private static JoinPoint.StaticPart joinPointPart = null;

  final int position;

  final SharedManagementAdapter.ItemHolder holder;

  final UserSharePower power;

  ShareRangeClickListener(SharedManagementAdapter.ItemHolder holder, int position,UserSharePower power) {
    this.holder = holder;
    this.position = position;
    this.power = power;
  }

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    final Factory factory = new Factory("SharedManagementAdapter.java",ShareRangeClickListener.class);
    final JoinPoint.StaticPart onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","com.sylarel.enplus.ui.theme.adapter.ShareRangeClickListener","android.view.View","view","","void"),112);
    joinPointPart = onClickPart;
  }

  static final void handleClick(ShareRangeClickListener clickListener,View view,final JoinPoint jp) {
    // A missing listener silently drops the tap.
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
      aspect.arountJoinPoint(new ShareRangeClickClosure(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Rethrows any failure from the advice unchanged, checked exceptions included, without
      // wrapping it.
      throw rethrowUnchecked(throwable);
    }
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t; // rely on vacuous cast
  }
}
