/*
 * AspectJ around-closure whose run ignores its arguments, calls the View.OnClickListener in
 * state[0] with the View in state[1], and returns null.
 */
package com.sylarel.enplus.ui.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoticesInnerClickClosure extends AroundClosure {
  public NoticesInnerClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((View.OnClickListener) state[0]).onClick((View) state[1]);
    return null;
  }
}
