package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that replays a PaidFragment click through its onViewClicked.
 */
public class PaidClickClosure extends AroundClosure {
  public PaidClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // state holds fragment, view and join point at indexes 0 to 2; the args passed in are ignored.
    ((PaidFragment) state[0]).onViewClicked((View) state[1]);
    return null;
  }
}
