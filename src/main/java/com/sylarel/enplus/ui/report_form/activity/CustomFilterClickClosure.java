/*
 * Lets AspectJ around advice proceed into CustomActivity.openFilterOnClick: run ignores its
 * argument and unpacks the stored state as activity, clicked View and JoinPoint, returning null.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomFilterClickClosure extends AroundClosure {
  public CustomFilterClickClosure(Object[] state) { super(state); }

  @Override
  public Object run(Object[] state) {
    Object[] state_thiz = this.state;
    CustomActivity.openFilterOnClick((CustomActivity) state_thiz[0], (View) state_thiz[1], (JoinPoint) state_thiz[2]);
    return null;
  }
}
