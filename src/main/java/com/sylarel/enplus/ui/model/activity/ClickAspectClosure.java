/*
 * Resumes an AspectJ around advice on a ModelSignInFilterActivity click by passing the clicked
 * view to that activity's onClick.
 */
package com.sylarel.enplus.ui.model.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAspectClosure extends AroundClosure {
   public ClickAspectClosure(Object[] args) {
      super(args);
   }
   @Override
   public Object run(Object[] args) {
      // The state array holds the activity at index 0 and the clicked View at 1; run always
      // returns null.
      Object[] state = this.state;
      ModelSignInFilterActivity target = (ModelSignInFilterActivity)state[0];
      View view = (View)state[1];
      JoinPoint joinPoint = (JoinPoint)state[2];
      target.onClick(view);
      return null;
   }
}
