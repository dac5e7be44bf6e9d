/*
 * Resumes an AspectJ around advice on a ModelBoardActivity click by handing the clicked view to
 * onViewClicked.
 */
package com.sylarel.enplus.ui.model.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
   public ViewClickClosure(Object[] args) {
      super(args);
   }
   @Override
   public Object run(Object[] args) {
      // The activity is at index 0 of the state array and the clicked View at 1; run always
      // returns null.
      Object[] state = this.state;
      ModelBoardActivity target = (ModelBoardActivity)state[0];
      View view = (View)state[1];
      JoinPoint joinPoint = (JoinPoint)state[2];
      target.onViewClicked(view);
      return null;
   }
}
