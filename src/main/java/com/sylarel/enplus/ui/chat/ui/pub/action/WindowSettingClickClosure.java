/*
 * Closure that SingleClickAspect receives for the permission dialog's confirm button. run ignores
 * its argument and calls WindowSettingClickListener.onClickBody with the listener, the View and
 * the join point, taken from state[0] to state[2].
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto-generated closure from @Aspect annotated class.
 */
public  class WindowSettingClickClosure extends AroundClosure{
  public WindowSettingClickClosure(Object[] args) {
      super(args);
  }
  @Override
  public Object run(Object[] args) {
      Object[] state = this.state;
      WindowSettingClickListener.onClickBody((WindowSettingClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
  }
}
