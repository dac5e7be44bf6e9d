/*
 * Closure passed to SingleClickAspect for ApproveAction clicks. run ignores its argument and calls
 * onClickBody with the action at state[0] and the join point at state[1].
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto-generated closure from @Aspect annotated class.
 */
public  class ApproveClickClosure extends AroundClosure{
  public ApproveClickClosure(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      ApproveAction.onClickBody((ApproveAction) state[0], (JoinPoint) state[1]);
      return null;
  }
}
