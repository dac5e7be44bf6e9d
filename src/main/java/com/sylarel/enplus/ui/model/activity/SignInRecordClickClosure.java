/*
 * Resumes an AspectJ around advice on a ModelSignInRecordActivity click by passing the clicked
 * view to that activity's onClick.
 */
package com.sylarel.enplus.ui.model.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignInRecordClickClosure extends AroundClosure {
   public SignInRecordClickClosure(Object[] args) {
      super(args);
   }
   @Override
   public Object run(Object[] args) {
      // The activity sits at index 0 of the state array and the View at 1; nothing is returned but
      // null.
      Object[] state = this.state;
      ModelSignInRecordActivity target = (ModelSignInRecordActivity)state[0];
      View view = (View)state[1];
      JoinPoint joinPoint = (JoinPoint)state[2];
      target.onClick(view);
      return null;
   }
}
