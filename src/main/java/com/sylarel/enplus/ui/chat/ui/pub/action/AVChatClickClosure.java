/*
 * Closure handed to SingleClickAspect for AVChatAction clicks. run ignores its argument and calls
 * onClickBody with the action at state[0] and the join point at state[1].
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto-generated closure from @Aspect annotated class.
 */
public  class AVChatClickClosure extends AroundClosure{
  public AVChatClickClosure(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      AVChatAction.onClickBody((AVChatAction) state[0], (JoinPoint) state[1]);
      return null;
  }
}
