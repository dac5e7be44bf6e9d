/*
 * Handles a tap on a login row's delete icon by routing it through SingleClickAspect's around
 * advice. onClick builds a join point for the tap, packs this listener, the view and the join
 * point into a LoginSpinerClickClosure and hands it to the aspect. handleClick, reached through
 * the closure, notifies the adapter's delete listener and then removes the record.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginSpinerItemClickListener implements View.OnClickListener {
  /**
   * Set once by the static initializer, before any onClick builds a join point from it.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;
  final LoginSpinerAdapter adapter;
  final int position;

  static {
    initJoinPoints();
  }
  
  LoginSpinerItemClickListener(LoginSpinerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  static final void handleClick(LoginSpinerItemClickListener listener, View view, JoinPoint joinPoint) {
    // The delete listener runs first, while the record is still at that position in the list.
    if (listener.adapter.listener != null)
      listener.adapter.listener.onItemDelete(listener.position); 
    listener.adapter.removeItem(listener.position);
  }
  
  private static void initJoinPoints() {
    Factory factory = new Factory("LoginSpinerAdapter.java", LoginSpinerItemClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.adapter.LoginSpinerAdapter$1", "android.view.View", "view", "", "void"), 94);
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
      singleClickAspect.arountJoinPoint(new LoginSpinerClickClosure(args).linkClosureAndJoinPoint(69648));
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
