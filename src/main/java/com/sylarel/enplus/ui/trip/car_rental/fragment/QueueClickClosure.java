/*
 * Holds the fragment, the clicked view and the join point, so the click aspect can run
 * QueueFragment.onViewClickedAdvice when it proceeds.
 */
package com.sylarel.enplus.ui.trip.car_rental.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QueueClickClosure extends AroundClosure {
  public QueueClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    QueueFragment.onViewClickedAdvice((QueueFragment)state[0], (View)state[1], (JoinPoint) state[2]);
    return null;
  }
}
