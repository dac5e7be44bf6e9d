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
      BluetoothActivity$3.handleClick((BluetoothActivity$3)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
