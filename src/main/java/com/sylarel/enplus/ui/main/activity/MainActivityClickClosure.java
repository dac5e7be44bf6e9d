/*
 * AspectJ around-closure that replays a MainActivity click: run ignores its arguments, passes the
 * activity, View and JoinPoint held in state to MainActivity.handleClick, and returns null.
 */
package com.sylarel.enplus.ui.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivityClickClosure extends AroundClosure {
  public MainActivityClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    MainActivity.handleClick((MainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
