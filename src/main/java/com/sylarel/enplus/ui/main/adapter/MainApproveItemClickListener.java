/*
 * Handles a tap on an approval row by routing it through SingleClickAspect's around advice.
 * onClick builds a join point, wraps this listener, the view and the join point in a
 * MainApproveClickClosure, and passes it to the aspect. When the advice proceeds, handleClick sets
 * the bean's tenant id as the next tenant on ActivityStack's top activity. It then starts
 * BillActivity with the bean's id.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainApproveItemClickListener implements View.OnClickListener {
  /**
   * Filled once in the static initializer, before any instance handles a click.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final BillTypeItemBean bean;
  
  final MainApproveAdapter adapter;

  static {
    initJoinPoints();
  }
  
  MainApproveItemClickListener(MainApproveAdapter adapter, BillTypeItemBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  static final void handleClick(MainApproveItemClickListener listener, View view, JoinPoint joinPoint) {
    // Runs before the start call, so the top activity already holds the bean's tenant id when
    // BillActivity starts; getTopActivity must not return null here.
    ActivityStack.getInstance().getTopActivity().setNextTenantId(listener.bean.getTenantId());
    BillActivity.startCreateWithSession(listener.adapter.context, listener.bean.getId(), null);
  }
  
  private static void initJoinPoints() {
    Factory factory = new Factory("MainApproveAdapter.java", MainApproveItemClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.MainApproveAdapter$1", "android.view.View", "view", "", "void"), 54);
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
      singleClickAspect.arountJoinPoint(new MainApproveClickClosure(args).linkClosureAndJoinPoint(69648));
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
