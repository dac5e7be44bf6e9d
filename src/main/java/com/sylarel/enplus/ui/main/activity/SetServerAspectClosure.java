/*
 * AspectJ around-closure whose run ignores its arguments, calls the no-argument onClick of the
 * SetServerActivity in state[0], and returns null.
 */
package com.sylarel.enplus.ui.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetServerAspectClosure extends AroundClosure {
  public SetServerAspectClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((SetServerActivity) state[0]).onClick();
    return null;
  }
}
