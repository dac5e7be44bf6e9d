/*
 * Carries an open-user-info click from SingleClickAspect back to
 * OpenUserInfoClickListener.openChatUserInfo, ignoring run's argument and unpacking the listener,
 * view and join point stored at construction.
 */
package com.sylarel.enplus.ui.common.selectperson;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenUserInfoClosure extends AroundClosure {

   public OpenUserInfoClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      Object[] state0 = this.state;
      OpenUserInfoClickListener.openChatUserInfo((OpenUserInfoClickListener)state0[0], (View)state0[1], (JoinPoint)state0[2]);
      return null;
   }
}
