/*
 * AspectJ around-closure whose run ignores its arguments, calls onClick on the QrCodeLoginActivity
 * in state[0] with the View in state[1], and returns null.
 */
package com.sylarel.enplus.ui.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QrCodeLoginClickClosure extends AroundClosure {
  public QrCodeLoginClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((QrCodeLoginActivity) state[0]).onClick((View) state[1]);
    return null;
  }
}
