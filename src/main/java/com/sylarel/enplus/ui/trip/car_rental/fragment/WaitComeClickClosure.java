/*
 * Holds the fragment, the clicked view and the join point, so the click aspect can run
 * WaitComeFragment.onViewClickedAdvice when it proceeds.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WaitComeClickClosure extends AroundClosure {
  public WaitComeClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    WaitComeFragment.onViewClickedAdvice((WaitComeFragment)state[0], (View)state[1], (JoinPoint) state[2]);
    return null;
  }
}
