/*
 * An AspectJ around-closure whose run call ignores its argument, casts the two captured state
 * entries to the activity and the clicked view, calls onClick and returns null.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
  public OnClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public java.lang.Object run(Object[] temp) {
    {
      Object[] aroundState = (Object[]) state;
      ((MailBoxListActivity) aroundState[0]).onClick((android.view.View) aroundState[1]);
      return null;
    }
  }
}
