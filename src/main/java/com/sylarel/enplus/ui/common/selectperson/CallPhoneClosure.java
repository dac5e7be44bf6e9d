/*
 * Carries a call-phone click from SingleClickAspect back to CallPhoneClickListener.dialPhone,
 * ignoring run's argument and unpacking the listener, view and join point stored at construction.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CallPhoneClosure extends AroundClosure {

   public CallPhoneClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      Object[] state0 = this.state;
      CallPhoneClickListener.dialPhone((CallPhoneClickListener)state0[0], (View)state0[1], (JoinPoint)state0[2]);
      return null;
   }
}
