package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto-generated closure from @Aspect annotated class.
 */
public  class AVChatAction$2$AjcClosure1 extends AroundClosure{
  public AVChatAction$2$AjcClosure1(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      // Runs the cancel button's body once the SingleClick aspect lets the click through.
      AVChatAction$2.onClickBody((AVChatAction$2) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
  }
}
