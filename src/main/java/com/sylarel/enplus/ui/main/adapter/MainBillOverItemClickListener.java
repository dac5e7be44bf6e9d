/*
 * Handles a tap on a bill-over row through SingleClickAspect's around advice. onClick builds a
 * join point, wraps this listener, the view and the join point in a MainBillOverClickClosure, and
 * passes it to the aspect. When the advice proceeds, handleClick starts BillOverActivity from the
 * adapter's context and uses nothing from the tapped row.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.activity.BillOverActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainBillOverItemClickListener implements View.OnClickListener {
  /**
   * Set once by the static initializer, before any click builds a join point from it.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;
  final MainBillOverAdapter adapter;

  static {
    initJoinPoints();
  }
  
  MainBillOverItemClickListener(MainBillOverAdapter adapter) {
    this.adapter = adapter;
  }
  
  static final void handleClick(MainBillOverItemClickListener listener, View view, JoinPoint joinPoint) {
    // The view and join point are unused; only the adapter's context matters.
    BillOverActivity.start(listener.adapter.context);
  }
  
  private static void initJoinPoints() {
    Factory factory = new Factory("MainBillOverAdapter.java", MainBillOverItemClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.MainBillOverAdapter$1", "android.view.View", "view", "", "void"), 54);
  }
  
  @Override
  @SingleClick
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
      Object[] args = new Object[3];
      args[0] = this;
      args[1] = view;
      args[2] = joinPoint;
      singleClickAspect.arountJoinPoint(new MainBillOverClickClosure(args).linkClosureAndJoinPoint(69648));
      return;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
