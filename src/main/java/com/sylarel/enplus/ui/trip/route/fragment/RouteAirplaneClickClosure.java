/*
 * AspectJ around-closure whose run ignores its argument array and calls onClick on the
 * RouteAirplaneFragment in state[0], passing the View in state[1], then returns null.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RouteAirplaneClickClosure extends AroundClosure {
  public RouteAirplaneClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ((RouteAirplaneFragment) state[0]).onClick((View) state[1]);
    return null;
  }
}
