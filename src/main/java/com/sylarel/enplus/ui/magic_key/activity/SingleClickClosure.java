/*
 * An around-closure whose run ignores its argument array and calls onClick on the listener in
 * state[0] with the View in state[1].
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleClickClosure extends AroundClosure {
   public SingleClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ((View.OnClickListener) state[0]).onClick((View) state[1]);
      return null;
   }
}
