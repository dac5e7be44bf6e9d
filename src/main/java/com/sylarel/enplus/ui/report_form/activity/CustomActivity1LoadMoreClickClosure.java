/*
 * Lets AspectJ around advice proceed into CustomActivity1.loadMoreOnClick: run ignores its
 * argument and unpacks the stored state as activity, clicked View and JoinPoint, then returns
 * null.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomActivity1LoadMoreClickClosure extends AroundClosure {
  public CustomActivity1LoadMoreClickClosure(Object[] state) { super(state); }

  @Override
  public Object run(Object[] state) {
    Object[] state_thiz = this.state;
    CustomActivity1.loadMoreOnClick((CustomActivity1) state_thiz[0], (View) state_thiz[1], (JoinPoint) state_thiz[2]);
    return null;
  }
}
