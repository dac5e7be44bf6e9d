/*
 * Closure that SingleClickAspect receives for the permission dialog's cancel button. run calls
 * StartCallClickListener.onClickBody with the listener, the clicked View and the join point, taken
 * from state[0] to state[2].
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto-generated closure from @Aspect annotated class.
 */
public  class StartCallClickClosure extends AroundClosure{
  public StartCallClickClosure(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      StartCallClickListener.onClickBody((StartCallClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
  }
}
